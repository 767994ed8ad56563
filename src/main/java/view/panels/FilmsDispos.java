/*
 * Shows the given tree model in a scrollable JTree with the root hidden, so the root's children
 * appear as top-level nodes, each with an expand handle.
 */
package view.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/** Arbre des vidéothèques et de leurs catégories */
public class FilmsDispos extends JPanel {

	private static final long serialVersionUID = 1L;
	public JTree tree;

	public FilmsDispos(DefaultTreeModel model) {
		setLayout(new BorderLayout());
		tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}
}
