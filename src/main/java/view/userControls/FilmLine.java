package view.userControls;

import javax.swing.JPanel;

//SQUELETTE A REMPLIR
public class FilmLine extends JPanel {
	private static final long serialVersionUID = 1L;
	public void prepareAffiche() {}
}
