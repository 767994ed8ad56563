/*
 * Holds the poster control and stretches it over the whole frame on each paint, because the null
 * layout would otherwise leave it at zero size.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.JPanel;

import view.userControls.Affiche;

/** Cadre de l'affiche du film sélectionné */
public class AffichePan extends JPanel {

	private static final long serialVersionUID = 1L;
	private Affiche affiche;

	public AffichePan() {
		setLayout(null);
		affiche = new Affiche();
		add(affiche);
	}

	public Affiche getAffiche() {
		return affiche;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		affiche.setBounds(0, 0, getWidth(), getHeight());
	}
}
