/*
 * Shows a search status line: an indeterminate progress bar, hidden at first, to the left of a
 * status label, both centred vertically. The label's x depends on the bar's visibility, and it is
 * recomputed only when the panel paints.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SearchPan extends JPanel {

	private static final int margin = 5;
	public JProgressBar pRecherche;
	public JLabel recherche;

	public SearchPan() {
		setLayout(null);

		pRecherche = new JProgressBar();
		pRecherche.setIndeterminate(true);
		pRecherche.setVisible(false);
		recherche = new JLabel("Aucune recherche en cours");

		add(pRecherche);
		add(recherche);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int barWidth = 100;
		int y = (getHeight() - recherche.getPreferredSize().height) / 2;
		pRecherche.setBounds(margin, y, barWidth, recherche.getPreferredSize().height);
		// With the bar hidden, the label moves to the left margin; with it shown, the label starts
		// after the 100 px bar and a second margin.
		int x = pRecherche.isVisible() ? 2 * margin + barWidth : margin;
		recherche.setBounds(x, y, getWidth() - x - margin, recherche.getPreferredSize().height);
	}
}
