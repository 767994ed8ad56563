/*
 * Stacks the film tree above the editing box, which starts hidden. When shown, the box takes its
 * preferred height at the bottom and the tree gets the rest. placer() runs on each paint and on
 * each visibility change.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

/** Partie gauche de la fenêtre : l'arbre des films et, dessous, la zone d'édition du film sélectionné */
public class FilmsDisposPan extends JPanel {

	private static final long serialVersionUID = 1L;
	public FilmsDispos filmsDispos;
	public EditionPan edition;

	public FilmsDisposPan(DefaultTreeModel model) {
		setLayout(null);
		filmsDispos = new FilmsDispos(model);
		edition = new EditionPan();
		edition.setVisible(false);
		add(filmsDispos);
		add(edition);
	}

	public void setEditionVisible(boolean b) {
		edition.setVisible(b);
		placer();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		placer();
	}

	private void placer() {
		// A hidden editing box gets zero height, so the tree fills the whole panel.
		int editionHeight = edition.isVisible() ? edition.getPreferredSize().height : 0;
		filmsDispos.setBounds(0, 0, getWidth(), getHeight() - editionHeight);
		edition.setBounds(0, getHeight() - editionHeight, getWidth(), editionHeight);
		// Validating lets each child re-lay out its own contents after its bounds change.
		filmsDispos.validate();
		edition.validate();
	}
}
