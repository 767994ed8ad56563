/*
 * Lays out the lower part of a film sheet by hand. The poster is on the left, the synopsis is on
 * the right, and an optional properties box sits under the synopsis. placer() recomputes every
 * bound from the current size on each paint and on each visibility change, so the children follow
 * resizes without a layout manager.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.JPanel;

/** Partie basse de la description : affiche, synopsis et propriétés (masquables) du film */
public class AffSynPropPan extends JPanel {

	private static final long serialVersionUID = 1L;
	private AffichePan affichePan;
	private SynopsisPan synopsisPan;
	private PropertiesPan propertiesPan;
	private boolean displayProperties;

	public AffSynPropPan(boolean displayProperties) {
		// With a null layout the children keep a zero size until placer() gives them bounds.
		setLayout(null);
		affichePan = new AffichePan();
		synopsisPan = new SynopsisPan();
		propertiesPan = new PropertiesPan();
		add(affichePan);
		add(synopsisPan);
		add(propertiesPan);
		displayPropertiesPan(displayProperties);
	}

	public void displayPropertiesPan(boolean b) {
		displayProperties = b;
		propertiesPan.setVisible(b);
		placer();
		repaint();
	}

	public AffichePan getAffichePan() {return affichePan;}
	public SynopsisPan getSynopsisPan() {return synopsisPan;}
	public PropertiesPan getPropertiesPan() {return propertiesPan;}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		placer();
	}

	private void placer() {
		int margin = 10;
		// Affiche au format 150 x 215, sur toute la hauteur
		int afficheWidth = Math.min(getHeight() * 150 / 215, getWidth() / 3);
		affichePan.setBounds(0, 0, afficheWidth, getHeight());
		// The synopsis and the properties start after the poster plus a 10 px gap, and they take
		// the rest of the width.
		int x = afficheWidth + margin;
		// Properties get half the height, capped at 125 px, or nothing when hidden; for example, a
		// height of 400 gives min(200, 125) = 125, which leaves 275 px for the synopsis above
		// them.
		int propHeight = displayProperties ? Math.min(getHeight() / 2, 125) : 0;
		synopsisPan.setBounds(x, 0, getWidth() - x, getHeight() - propHeight);
		propertiesPan.setBounds(x, getHeight() - propHeight, getWidth() - x, propHeight);
		synopsisPan.validate();
	}
}
