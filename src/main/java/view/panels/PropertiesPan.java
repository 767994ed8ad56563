/*
 * Shows a titled box of five label and value rows for file properties; each value gets its text as
 * a tooltip when it is not empty. The rows are laid out on each paint and spaced evenly over the
 * height.
 */
package view.panels;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Propriétés du fichier du film sélectionné : vidéo, audio, langue, sous-titres et commentaires */
public class PropertiesPan extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String[] noms = { "Vidéo : ", "Audio : ", "Langue : ", "Sous-titres : ", "Commentaires : " };
	/**
	 * The indices 0 to 4 used by the setters follow the order of noms.
	 */
	private JLabel[] labels = new JLabel[noms.length], valeurs = new JLabel[noms.length];

	public PropertiesPan() {
		setBorder(BorderFactory.createTitledBorder("  Propriétés  "));
		setLayout(null);
		for (int i = 0; i < noms.length; i++) {
			labels[i] = new JLabel(noms[i]);
			valeurs[i] = new JLabel();
			add(labels[i]);
			add(valeurs[i]);
		}
	}

	private void setValeur(int i, String s) {
		valeurs[i].setText(s);
		valeurs[i].setToolTipText(s == null || s.equals("") ? null : s);
	}

	public void setVideo(String s) {setValeur(0, s);}
	public void setAudio(String s) {setValeur(1, s);}
	public void setLangue(String s) {setValeur(2, s);}
	public void setSubtitles(String s) {setValeur(3, s);}
	public void setCommentaires(String s) {setValeur(4, s);}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int h = labels[0].getPreferredSize().height;
		// Values align after the width of the caption at index 4, plus the 15 px left inset.
		int alignLeft = 15 + labels[4].getPreferredSize().width;
		// The pitch is the height less 25 px, divided by five rows, and at least one label height;
		// for example, 150 px gives 25 px per row.
		int pas = Math.max(h, (getHeight() - 25) / noms.length);
		for (int i = 0; i < noms.length; i++) {
			// The first row starts at 20 px to clear the titled border.
			int y = 20 + i * pas;
			labels[i].setBounds(15, y, labels[i].getPreferredSize().width, h);
			valeurs[i].setBounds(alignLeft, y, getWidth() - alignLeft - 10, h);
		}
	}
}
