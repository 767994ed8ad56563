/*
 * Edits the list of file extensions the collection shows. The list is loaded from the
 * configuration into a list model and changed there by Add and Remove. It is written back only
 * when Validate is pressed; Cancel or the close button drop the changes. A null-layout panel is
 * laid out by hand on every paint, with the list filling the space between a heading and a bottom
 * row that holds the input field and both buttons.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import view.panels.ButtonPan;

//Les extensions des fichiers listés dans la vidéothèque
public class ExtensionsDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private JPanel mainPan;
	private JLabel lExtensions;
	private DefaultListModel<String> mExtensions;
	public JList<String> lsExtensions;
	private JScrollPane extensionsScroll;
	public JTextField tExtension;
	public JButton bAdd, bRemove;
	public ButtonPan buttonPan;

	public ExtensionsDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Extensions acceptées", true);
		setPreferredSize(new Dimension(320, 350));
		this.controller = controller;
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		lExtensions = new JLabel("Extensions des fichiers à afficher :");
		mExtensions = new DefaultListModel<String>();
		for (String ex : controller.configController.getExtensions())
			mExtensions.addElement(ex);
		lsExtensions = new JList<String>(mExtensions);
		extensionsScroll = new JScrollPane(lsExtensions);
		tExtension = new JTextField();
		tExtension.addActionListener(this);
		bAdd = new JButton("Ajouter");
		bAdd.addActionListener(this);
		bRemove = new JButton("Retirer");
		bRemove.addActionListener(this);

		mainPan = new JPanel();
		mainPan.setLayout(null);
		mainPan.add(lExtensions); mainPan.add(extensionsScroll);
		mainPan.add(tExtension); mainPan.add(bAdd); mainPan.add(bRemove);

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
		// Enter in the field acts like Add.
		if (e.getSource() == bAdd || e.getSource() == tExtension) {
			// Input is trimmed, lowercased and given a leading dot, so " MKV " becomes ".mkv" and
			// ".Avi" becomes ".avi".
			String ex = tExtension.getText().trim().toLowerCase();
			if (!ex.startsWith("."))
				ex = "." + ex;
			// A blank entry becomes just "." and is rejected by the length check. An extension
			// already listed is not added twice. The field is cleared either way.
			if (ex.length() > 1 && !mExtensions.contains(ex))
				mExtensions.addElement(ex);
			tExtension.setText("");
		}
		else if (e.getSource() == bRemove) {
			// Removes every selected value, so several extensions can go at once.
			for (String ex : lsExtensions.getSelectedValuesList())
				mExtensions.removeElement(ex);
		}
		else if (e.getSource() == buttonPan.bValidate) {
			// Copies the model's elements, in list order, into a new list for the configuration.
			controller.configController.setExtensions(new ArrayList<String>(java.util.Collections.list(mExtensions.elements())));
			dispose();
		}
		else
			dispose();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		int width = mainPan.getWidth() - 2*margin;
		int height = tExtension.getPreferredSize().height;
		lExtensions.setBounds(margin, margin, width, lExtensions.getPreferredSize().height);
		int y = 2*margin + lExtensions.getHeight();
		// The list takes the height left after the heading, two margins and the bottom row.
		extensionsScroll.setBounds(margin, y, width, mainPan.getHeight() - y - 2*margin - height);
		y = mainPan.getHeight() - margin - height;
		int bWidth = bAdd.getPreferredSize().width, rWidth = bRemove.getPreferredSize().width;
		// The field gets the width left over from both buttons and the 10-pixel gaps around them.
		tExtension.setBounds(margin, y, width - bWidth - rWidth - 2*margin, height);
		bAdd.setBounds(mainPan.getWidth() - 2*margin - bWidth - rWidth, y, bWidth, height);
		bRemove.setBounds(mainPan.getWidth() - margin - rWidth, y, rWidth, height);
	}
}
