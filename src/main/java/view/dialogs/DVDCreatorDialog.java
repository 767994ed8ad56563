/*
 * Asks for a title and a disc type and hands the controller a name built from both, so a disc can
 * be added to the collection. Validate and Enter in the title field both create the entry; Cancel
 * and the close button create nothing.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import controller.TelsaZoController;
import view.panels.ButtonPan;

/**
 * Ajout d'un DVD ou d'un Blu-Ray à la vidéothèque : une entrée portant son titre, qui ne peut être lue
 */
public class DVDCreatorDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private JPanel mainPan;
	private JLabel lTitre;
	public JTextField tTitre;
	public JComboBox<String> cbType;
	public ButtonPan buttonPan;

	public DVDCreatorDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Ajouter un DVD/Blu-Ray ...", true);
		setPreferredSize(new Dimension(420, 110));
		this.controller = controller;

		mainPan = new JPanel();
		mainPan.setLayout(null);
		lTitre = new JLabel("Titre : ");
		tTitre = new JTextField();
		tTitre.addActionListener(this);
		cbType = new JComboBox<>(new String[] {"DVD", "Blu-Ray"});
		mainPan.add(lTitre);
		mainPan.add(tTitre);
		mainPan.add(cbType);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(controller.telsaZoView);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source other than Cancel, meaning Validate or Enter in the field, creates the entry.
		// The suffix comes from the combo index, so "Alien" with Blu-Ray gives "Alien.bluray". An
		// empty title is passed on as just ".dvd" or ".bluray".
		if (e.getSource() != buttonPan.bCancel)
			controller.createDVD(tTitre.getText() + (cbType.getSelectedIndex() == 0 ? ".dvd" : ".bluray"));
		dispose();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		int h = tTitre.getPreferredSize().height;
		lTitre.setBounds(margin, margin, lTitre.getPreferredSize().width, h);
		// The type box is pinned to the right margin at its preferred width, and the title field
		// fills the gap between the label and the box, with 5 pixels on each side.
		cbType.setBounds(mainPan.getWidth() - margin - cbType.getPreferredSize().width, margin, cbType.getPreferredSize().width, h);
		int x = lTitre.getX() + lTitre.getWidth() + 5;
		tTitre.setBounds(x, margin, cbType.getX() - x - 5, h);
	}
}
