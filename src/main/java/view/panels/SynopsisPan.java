package view.panels;

import javax.swing.JPanel;
import view.userControls.Synopsis;

//SQUELETTE A REMPLIR
public class SynopsisPan extends JPanel {
	private static final long serialVersionUID = 1L;
	private Synopsis synopsis = new Synopsis();
	public Synopsis getSynopsis() {return synopsis;}
}
