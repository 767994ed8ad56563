/*
 * Edits the rename pattern kept in the configuration. The text field starts with the stored
 * pattern. Insert puts the placeholder chosen in the combo box at the caret, replacing any
 * selected text, and returns focus to the field. Validate saves the field's text as the new
 * pattern, while Cancel closes without saving. Layout is done by hand in paint on a null-layout
 * panel, in two rows.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import view.panels.ButtonPan;

//Le modèle des noms de fichiers renommés : les champs %...% sont remplacés par les informations du film
public class RenamePatternDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The placeholders offered in the combo box, in display order; typed text is not checked
	 * against them.
	 */
	private static final String[] fields = {"%titre%", "%titreOriginal%", "%dateDeSortie%", "%anneeDeSortie%", "%realisateur%", "%genre%", "%duree%", "%publicType%"};

	private TelsaZoController controller;
	private JPanel mainPan;
	private JLabel lPattern, lFields;
	public JTextField tPattern;
	public JComboBox<String> cbFields;
	public JButton bInsert;
	public ButtonPan buttonPan;

	public RenamePatternDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Structure de renommage", true);
		setPreferredSize(new Dimension(450, 130));
		this.controller = controller;
		// Centres over the main frame from the preferred size, as the other dialogs do; for
		// example, a 900-px-wide frame at x = 0 gives x = 450 - 225 = 225.
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		lPattern = new JLabel("Modèle :");
		tPattern = new JTextField(controller.configController.getRenamePattern());
		lFields = new JLabel("Champ :");
		cbFields = new JComboBox<String>(fields);
		bInsert = new JButton("Insérer");
		bInsert.addActionListener(this);

		mainPan = new JPanel();
		mainPan.setLayout(null);
		mainPan.add(lPattern); mainPan.add(tPattern);
		mainPan.add(lFields); mainPan.add(cbFields); mainPan.add(bInsert);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == bInsert) {
			// With no selection, replaceSelection inserts at the caret. Focus goes back to the
			// field so typing continues where the placeholder went.
			tPattern.replaceSelection((String) cbFields.getSelectedItem());
			tPattern.requestFocusInWindow();
		}
		else if (e.getSource() == buttonPan.bValidate) {
			// The text is saved unchanged, the empty text included.
			controller.configController.setRenamePattern(tPattern.getText());
			dispose();
		}
		else
			dispose();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		int labelWidth = lPattern.getPreferredSize().width;
		int height = tPattern.getPreferredSize().height;
		int x = 2*margin + labelWidth;
		lPattern.setBounds(margin, margin, labelWidth, height);
		tPattern.setBounds(x, margin, mainPan.getWidth() - x - margin, height);
		// The second row starts one margin below the first.
		int y = 2*margin + height;
		int bWidth = bInsert.getPreferredSize().width;
		lFields.setBounds(margin, y, labelWidth, height);
		// The combo box fills the space between the label column and the Insert button, with a
		// margin on each side. For example, a 450-px panel, x = 80 and a 70-px button give a width
		// of 450 - 80 - 20 - 70 = 280, and the button sits at x = 370.
		cbFields.setBounds(x, y, mainPan.getWidth() - x - 2*margin - bWidth, height);
		bInsert.setBounds(mainPan.getWidth() - margin - bWidth, y, bWidth, height);
	}
}
