/*
 * Shows a titled "Edition" box. It has one row for the title and one for the link, each with a
 * label, a text field and an "appliquer" button, and a full-width manual-edit button below them.
 * Bounds are computed on each paint from the button height, and both fields start after the wider
 * of the two labels.
 */
package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Edition du film sélectionné : titre et lien utilisés pour rechercher ses informations, édition manuelle */
public class EditionPan extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final int margin = 8;
	public JTextField tTitre, tLien;
	public JButton bAppTitre, bAppLien, bEdit;
	private JLabel lTitre, lLien;

	public EditionPan() {
		setBorder(BorderFactory.createTitledBorder("  Edition  "));
		setLayout(null);
		lTitre = new JLabel("Titre : ");
		lLien = new JLabel("Lien : ");
		tTitre = new JTextField();
		tLien = new JTextField();
		bAppTitre = new JButton("appliquer");
		bAppLien = new JButton("appliquer");
		bEdit = new JButton("Edition manuelle");
		add(lTitre);
		add(tTitre);
		add(bAppTitre);
		add(lLien);
		add(tLien);
		add(bAppLien);
		add(bEdit);
	}

	public void setTitre(String s) {
		tTitre.setText(s);
		// Moving the caret to the start makes a long value show its beginning rather than its end.
		tTitre.setCaretPosition(0);
	}

	public void setLien(String s) {
		tLien.setText(s);
		tLien.setCaretPosition(0);
	}

	@Override
	public Dimension getPreferredSize() {
		int h = bAppTitre.getPreferredSize().height;
		// Reserves 25 px for the titled border, plus three rows of button height and three
		// margins, with a fixed preferred width of 200.
		return new Dimension(200, 25 + 3 * h + 3 * margin);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int h = bAppTitre.getPreferredSize().height;
		int bw = bAppTitre.getPreferredSize().width;
		int lw = Math.max(lTitre.getPreferredSize().width, lLien.getPreferredSize().width);
		// The field takes what remains between the label column and the button, less two margins;
		// for example, width 300, lw 40 and bw 80 give x = 48 and w = 300 - 48 - 80 - 16 = 156.
		int x = margin + lw, w = getWidth() - x - bw - 2 * margin;
		// The first row starts at 20 px to clear the titled border.
		int y = 20;
		lTitre.setBounds(margin, y, lw, h);
		tTitre.setBounds(x, y, w, h);
		bAppTitre.setBounds(getWidth() - margin - bw, y, bw, h);
		y += h + margin;
		lLien.setBounds(margin, y, lw, h);
		tLien.setBounds(x, y, w, h);
		bAppLien.setBounds(getWidth() - margin - bw, y, bw, h);
		y += h + margin;
		bEdit.setBounds(margin, y, getWidth() - 2 * margin, h);
	}
}
