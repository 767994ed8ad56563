/*
 * Lays out the rename dialog content from top to bottom: a caption, the name field with the
 * extension label to its right, the naming-pattern button, and a red error line. The field holds
 * newName without its extension, and the extension is only shown beside it, so the text of
 * tNewName on its own carries no extension.
 */
package view.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.utils.FileUtils;

/**
 * Contenu du dialogue de renommage : le nouveau nom proposé (sans extension), l'extension à côté,
 * le bouton de modification de la structure de renommage et un message d'erreur
 */
public class RenamePan extends JPanel {
	private static final long serialVersionUID = 1L;

	public JButton bPattern;
	public JTextField tNewName;
	private JLabel lNewName, lExtension, lError;

	public RenamePan(String newName, String extension) {
		setLayout(null);

		lNewName = new JLabel("Nouveau nom du fichier :");
		// newName is wrapped in a File only so that its extension can be stripped.
		tNewName = new JTextField(FileUtils.removeExtension(new File(newName)));
		lExtension = new JLabel(extension);
		bPattern = new JButton("Modifier la structure de renommage");
		lError = new JLabel();
		lError.setForeground(Color.RED);

		add(lNewName);
		add(tNewName);
		add(lExtension);
		add(bPattern);
		add(lError);
	}

	public void setErrorMessage(String s) {
		lError.setText(s);
		// Repainting re-runs the layout, so the error label takes the preferred height of its new
		// text.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int margin = 10;
		int width = getWidth() - 2 * margin;
		int extWidth = lExtension.getPreferredSize().width;

		lNewName.setBounds(margin, margin, width, lNewName.getPreferredSize().height);
		int y = lNewName.getY() + lNewName.getHeight() + 5;
		// The field shrinks by the extension width plus a 5 px gap, so both fit on one line.
		tNewName.setBounds(margin, y, width - extWidth - 5, tNewName.getPreferredSize().height);
		lExtension.setBounds(tNewName.getX() + tNewName.getWidth() + 5, y, extWidth, tNewName.getHeight());
		y += tNewName.getHeight() + margin;
		bPattern.setBounds(margin, y, width, bPattern.getPreferredSize().height);
		y += bPattern.getHeight() + margin;
		lError.setBounds(margin, y, width, lError.getPreferredSize().height);
	}
}
