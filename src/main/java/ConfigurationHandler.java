/*
 * Keeps program settings in a key-sorted map from string keys to string arrays, and moves them
 * between that map, Swing controls and a text file of key=value lines whose values are
 * tab-separated. readConfig loads the defaults first and then overlays the file's entries, so file
 * values replace defaults key by key. writeConfig writes every key back in sorted order.
 */
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class ConfigurationHandler{
	String path;
	/**
	 * Raw TreeMap of String keys to String arrays; the key ordering fixes the order in which lines
	 * are written.
	 */
	TreeMap map;
	String delim = "\t";
	final int maxListItems = 32;
	DataProspector parent;
	
	public ConfigurationHandler(String pth, DataProspector p){
		parent = p;
		path = pth;
		map = new TreeMap();
	}
	
	public String [] get(String key){
		return (String [] )map.get(key);
	}
	
	public String getSingleValue(String key){
		String [] vals = (String [] )map.get(key);
		if(vals == null || vals.length == 0)return null;
		return vals[0];
	}
	
	public void put(String key, String [] values){
		if(values == null || values.length == 0 || values[0] == null)return;	// Don't allow empty or null values
		map.put(key, values);
	}
	
	public void putSingleValue(String key, String value){
		if(value == null)return;
		map.put(key, new String [] {value});
	}
	
	public void putSingleInt(String key, int v){
		map.put(key, new String [] {v+""});
	}
	
	public int getSingleInt(String key){
		String [] vals = (String [] )map.get(key);
		if(vals == null || vals.length == 0)return 0;
		int v = 0;
		try{v = Integer.parseInt(vals[0]);}
		catch(Exception e){}	// Unparsable values fall back to 0
		return v;
	}
	
	public void putComboBox(String key, JComboBox box){
		Vector v = new Vector();
		int len = box.getItemCount();
		// Blank items are dropped and at most 32 are kept, so items "a", "  ", "b" store
		// {"a","b"}. If every item is blank, put ignores the empty array and the key keeps its old
		// value.
		for(int i=0; i<len && i<maxListItems; i++){
			String field = (String )box.getItemAt(i);
			field = field.trim();
			if(field.length()>0){
				v.add(field);
			}
		}
		put(key, (String [] )v.toArray(new String [] {}));
	}
	
	public void getComboBox(String key, JComboBox box){
		// removeAllItems and addItem can fire action events, so the listeners the parent returns
		// here are handed back after the refill.
		ActionListener [] al = parent.removeActionListeners(box);
		String [] values = get(key);
		// A missing key leaves the box's current items untouched.
		if(values != null && values.length > 0){
			box.removeAllItems();
			for(int i=0; i<values.length && i<maxListItems; i++){
				String field = values[i];
				field = field.trim();
				if(field.length()>0){
					box.addItem(field);
				}
			}
		}
		parent.restoreActionListeners(box, al);
	}
	
	public void putCheckBox(String key, JCheckBox box){
		putSingleValue(key, box.isSelected() ? "1" : "0");
	}
	
	public void getCheckBox(String key, JCheckBox box){
		String s = getSingleValue(key);
		// Only the exact string "1" selects the box; a missing key clears it.
		box.setSelected(s != null && s.equals("1"));
	}
	
	private void arrayToMap(String [] array){
		map.clear();
		for(int i=0; i<array.length; i++){
			String [] pair = array[i].split("=");
			// A string without "=", or "key=" (split drops the trailing empty part), becomes the
			// key with an empty value, which put still stores. A string with two "=" gives three
			// parts and is skipped.
			if(pair.length == 1)pair = new String [] {pair[0], ""};
			if(pair.length == 2){
				pair[0] = pair[0].trim();
				pair[1] = pair[1].trim();
				String [] values = pair[1].split(delim);
				put(pair[0], values);
			}
		}
	}
	
	private void fileToMap(String [] defaults){
		try {
			map.clear();
			// Defaults go in first so that file entries override them.
			arrayToMap(defaults);
			BufferedReader in = new BufferedReader(new FileReader(path));
			String line;
			while((line = in.readLine()) != null){
				String [] pair = line.split("=");
				// Unlike defaults, a file line such as "key=" gives one part and is skipped, so
				// the default for that key stays.
				if(pair.length == 2){
					pair[0] = pair[0].trim();
					pair[1] = pair[1].trim();
					String [] values = pair[1].split(delim);
					put(pair[0], values);
				}
			}
			in.close();
		}
		catch(IOException e){
			// The catch also covers read errors after the file opens, keeping whatever was read so
			// far.
			System.err.println("Error: No configuration file.\n(this is normal for the first program run)");
		}
	}
	
	private String join(String [] data, String delim){
		StringBuffer result = new StringBuffer();
		int len = data.length;
		for(int i=0; i<len; i++){
			result.append(data[i]);
			// The delimiter goes only between items: {"a","b"} gives "a\tb".
			if(i<len-1)result.append(delim);
		}
		return result.toString();
	}
	
	private void mapToFile(){
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(path));
			Iterator it = map.keySet().iterator();
			while(it.hasNext()){
				String key = (String )it.next();
				String [] values = get(key);
				String joinedVals = join(values, delim);
				// The key=v1\tv2 form is what fileToMap splits back, so a value containing a tab
				// would come back as separate values.
				out.write(key+"="+joinedVals);
				out.newLine();
			}
			out.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void writeConfig(){
		mapToFile();
	}
	
	public void readConfig(String [] defaults){
		fileToMap(defaults);
	}

}
