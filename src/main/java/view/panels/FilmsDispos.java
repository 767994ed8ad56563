package view.panels;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

//SQUELETTE A REMPLIR
public class FilmsDispos extends JPanel {
	private static final long serialVersionUID = 1L;
	public JTree tree;
	public FilmsDispos(DefaultTreeModel model) {tree = new JTree(model);}
}
