/*
 * Loads settings from the file named by the first argument, with recent, verbose and runs as
 * fallbacks, and fills a combo box and a check box from them. Each further argument goes to the
 * top of the box, then the widgets are stored back, runs is raised and the file rewritten.
 */
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class ConfigExample{
	
	public static void main(String [] args){
		if(args.length == 0){
			System.err.println("Usage: java -cp target/classes examples/ConfigExample.java FILE [ITEM...]");
			System.exit(1);
		}
		ConfigurationHandler config = new ConfigurationHandler(args[0], new DataProspector());
		config.readConfig(new String [] {"recent=example", "verbose=1", "runs=0"});
		JComboBox recent = new JComboBox();
		JCheckBox verbose = new JCheckBox();
		config.getComboBox("recent", recent);
		config.getCheckBox("verbose", verbose);
		// Each ITEM goes to the top of the box, as if the user had just typed it.
		for(int i=1; i<args.length; i++){
			recent.insertItemAt(args[i], 0);
		}
		config.putComboBox("recent", recent);
		config.putCheckBox("verbose", verbose);
		// A missing or non-numeric runs reads as 0, so with the fallback the first run stores 1.
		config.putSingleInt("runs", config.getSingleInt("runs")+1);
		config.writeConfig();
		System.out.println("recent:  " + String.join(", ", config.get("recent")));
		System.out.println("verbose: " + config.getSingleValue("verbose"));
		System.out.println("runs:    " + config.getSingleInt("runs"));
	}
}
