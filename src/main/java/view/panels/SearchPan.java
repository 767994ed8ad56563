package view.panels;

import javax.swing.JPanel;
import javax.swing.JLabel;

//SQUELETTE A REMPLIR
public class SearchPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public JPanel pRecherche = new JPanel();
	public JLabel recherche = new JLabel();
}
