package view.panels;

import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

//SQUELETTE A REMPLIR
public class FilmsDisposPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public FilmsDispos filmsDispos;
	public EditionPan edition = new EditionPan();
	public FilmsDisposPan(DefaultTreeModel model) {filmsDispos = new FilmsDispos(model);}
	public void setEditionVisible(boolean b) {}
}
