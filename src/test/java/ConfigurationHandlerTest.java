/*
 * Tests ConfigurationHandler against files in a JUnit temporary folder. They cover parsing
 * key=value lines, with tab-separated lists, over defaults; sorted writing and reading back;
 * rejection of empty puts and integer parsing; and copying values to and from Swing combo and
 * check boxes.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationHandlerTest{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	
	ConfigurationHandler handler(File f){
		return new ConfigurationHandler(f.getPath(), new DataProspector());
	}
	
	@Test public void readConfigLoadsFileOverDefaults() throws Exception{
		File f = tmp.newFile();
		// File lines with an empty value, no '=' or a second '=' are skipped, so b and d keep
		// their defaults and c stays absent; keys and values are trimmed, and a tab splits a value
		// into a list.
		Files.write(f.toPath(), Arrays.asList("a=x\ty", "b=", "c", "d=1=2", "e=new", " g = v "));
		ConfigurationHandler h = handler(f);
		// Default f= still yields one empty string, while file line b= was skipped.
		h.readConfig(new String [] {"a=1", "b=keep", "d=old", "e", "f=", " h = w"});
		assertArrayEquals(new String [] {"x", "y"}, h.get("a"));
		assertEquals("keep", h.getSingleValue("b"));
		assertNull(h.get("c"));
		assertEquals("old", h.getSingleValue("d"));
		assertEquals("new", h.getSingleValue("e"));
		assertArrayEquals(new String [] {""}, h.get("f"));
		assertEquals("v", h.getSingleValue("g"));
		assertEquals("w", h.getSingleValue("h"));
		
		// A file that does not exist leaves just the defaults.
		ConfigurationHandler missing = handler(new File(tmp.getRoot(), "none"));
		missing.readConfig(new String [] {"a=1\t2"});
		assertArrayEquals(new String [] {"1", "2"}, missing.get("a"));
	}
	
	@Test public void writeConfigSortsAndReadsBack() throws Exception{
		File f = tmp.newFile();
		ConfigurationHandler h = handler(f);
		h.put("b", new String [] {"a", "b"});
		h.putSingleValue("a", "z");
		h.writeConfig();
		assertEquals(Arrays.asList("a=z", "b=a\tb"), Files.readAllLines(f.toPath()));
		ConfigurationHandler back = handler(f);
		back.readConfig(new String [] {});
		assertArrayEquals(new String [] {"a", "b"}, back.get("b"));
		assertEquals("z", back.getSingleValue("a"));
	}
	
	@Test public void valuesIgnoreEmptyAndParseInts(){
		// The folder path is never read or written here; only the in-memory values are used.
		ConfigurationHandler h = handler(tmp.getRoot());
		h.putSingleValue("k", "v");
		// Null, an empty array and an array holding null are each rejected, so k keeps v.
		h.put("k", null);
		h.put("k", new String [] {});
		h.put("k", new String [] {null, "x"});
		assertEquals("v", h.getSingleValue("k"));
		h.putSingleInt("n", 7);
		assertEquals(7, h.getSingleInt("n"));
		// A non-numeric value and a missing key both give 0.
		assertEquals(0, h.getSingleInt("k"));
		assertEquals(0, h.getSingleInt("missing"));
	}
	
	@Test public void comboBoxKeepsListenersOffDuringRefill(){
		ConfigurationHandler h = handler(tmp.getRoot());
		JComboBox box = new JComboBox();
		box.addItem(" a ");
		box.addItem("  ");
		for(int i=0; i<40; i++)box.addItem("i"+i);
		// Items are trimmed and blank ones dropped, so 42 items leave 41, and only the first 31
		// are stored.
		h.putComboBox("list", box);
		assertEquals(31, h.get("list").length);
		assertEquals("a", h.get("list")[0]);
		
		ArrayList calls = new ArrayList();
		box.addActionListener(e -> calls.add("first"));
		box.addActionListener(e -> calls.add("second"));
		// Refilling the box fires neither listener, yet both are back afterwards, as the selection
		// below shows.
		h.getComboBox("list", box);
		assertTrue(calls.isEmpty());
		assertEquals(31, box.getItemCount());
		assertEquals("a", box.getItemAt(0));
		box.setSelectedIndex(2);
		// Swing calls the newest listener first; the restored ones keep that order.
		assertEquals(Arrays.asList("second", "first"), calls);
		
		// An unknown key leaves the box untouched.
		h.getComboBox("missing", box);
		assertEquals(31, box.getItemCount());
	}
	
	@Test public void checkBoxStoresOneOrZero(){
		ConfigurationHandler h = handler(tmp.getRoot());
		JCheckBox box = new JCheckBox();
		box.setSelected(true);
		// A selected box stores 1 and a cleared one 0; reading sets the box from that value.
		h.putCheckBox("c", box);
		assertEquals("1", h.getSingleValue("c"));
		box.setSelected(false);
		h.getCheckBox("c", box);
		assertTrue(box.isSelected());
		box.setSelected(false);
		h.putCheckBox("c", box);
		assertEquals("0", h.getSingleValue("c"));
		box.setSelected(true);
		h.getCheckBox("c", box);
		assertFalse(box.isSelected());
	}
}
