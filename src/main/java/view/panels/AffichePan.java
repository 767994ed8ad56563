package view.panels;

import javax.swing.JPanel;
import view.userControls.Affiche;

//SQUELETTE A REMPLIR
public class AffichePan extends JPanel {
	private static final long serialVersionUID = 1L;
	private Affiche affiche = new Affiche();
	public Affiche getAffiche() {return affiche;}
}
