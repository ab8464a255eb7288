import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class DataProspector{
	
	/**
	 * Returns the removed listeners so restoreActionListeners can put them back once the box is
	 * refilled.
	 */
	public ActionListener [] removeActionListeners(JComboBox box){
		ActionListener [] al = box.getActionListeners();
		for(int i=0; i<al.length; i++){
			box.removeActionListener(al[i]);
		}
		return al;
	}
	
	public void restoreActionListeners(JComboBox box, ActionListener [] al){
		// getActionListeners lists the newest first, so adding from the end keeps the old order.
		for(int i=al.length-1; i>=0; i--){
			box.addActionListener(al[i]);
		}
	}
}
