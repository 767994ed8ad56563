/*
 * Lays out a row of five command buttons from left to right at their preferred sizes with 3 px
 * gaps. Every button starts disabled and stays so until other code enables it.
 */
package view.panels;

import controller.TelsaZoController;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CommandPan extends JPanel {

	private static final int margin = 3;
	public JButton bProperties;
	public JButton bRename;
	public JButton bPlus;
	public JButton bBA;
	public JButton bPlay;

	public CommandPan(TelsaZoController controller) {
		setLayout(null);

		bProperties = new JButton("Propriétés");
		bRename = new JButton("Renommer");
		bPlus = new JButton("Plus d'infos");
		bBA = new JButton("Bande-annonce");
		String player = controller.configController.getDefaultPlayerString();
		// The play label names the default player from the configuration; when none is set (null)
		// it falls back to opening with the explorer.
		bPlay = new JButton(player != null ? "Lire avec " + player : "Ouvrir avec l'explorateur");

		for (JButton b : getButtons()) {
			b.setEnabled(false);
			add(b);
		}
	}

	/**
	 * Returns a new array on each call, in display order; both the preferred size and the layout
	 * iterate it, so they always agree.
	 */
	private JButton[] getButtons() {
		return new JButton[] { bProperties, bRename, bPlus, bBA, bPlay };
	}

	@Override
	public Dimension getPreferredSize() {
		int width = margin;
		for (JButton b : getButtons())
			width += b.getPreferredSize().width + margin;
		return new Dimension(width, bPlay.getPreferredSize().height + 2 * margin);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int x = margin;
		for (JButton b : getButtons()) {
			b.setBounds(x, margin, b.getPreferredSize().width, b.getPreferredSize().height);
			// Steps by the width just set, which is the preferred width, plus one margin.
			x += b.getWidth() + margin;
		}
	}
}
