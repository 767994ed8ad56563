/*
 * Edits the words removed from file names before a film search. The words are loaded from the
 * configuration into a list model and changed there with Add and Remove. They are saved back only
 * on Validate; Cancel or the close button drop the changes. List handling and the hand-made layout
 * follow the extensions dialog, except that input is not lowercased.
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

//Les mots retirés des noms de fichiers avant de chercher un film
public class KeywordsDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private JPanel mainPan;
	private JLabel lKeywords;
	private DefaultListModel<String> mKeywords;
	public JList<String> lsKeywords;
	private JScrollPane keywordsScroll;
	public JTextField tKeyword;
	public JButton bAdd, bRemove;
	public ButtonPan buttonPan;

	public KeywordsDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Mots clefs à supprimer", true);
		setPreferredSize(new Dimension(380, 350));
		this.controller = controller;
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		lKeywords = new JLabel("Mots retirés des noms de fichiers avant une recherche :");
		mKeywords = new DefaultListModel<String>();
		ArrayList<String> keywords = controller.configController.getKeywordsDeleted();
		// The configuration may return no list; the dialog then starts empty.
		if (keywords != null)
			for (String keyword : keywords)
				mKeywords.addElement(keyword);
		lsKeywords = new JList<String>(mKeywords);
		keywordsScroll = new JScrollPane(lsKeywords);
		tKeyword = new JTextField();
		tKeyword.addActionListener(this);
		bAdd = new JButton("Ajouter");
		bAdd.addActionListener(this);
		bRemove = new JButton("Retirer");
		bRemove.addActionListener(this);

		mainPan = new JPanel();
		mainPan.setLayout(null);
		mainPan.add(lKeywords); mainPan.add(keywordsScroll);
		mainPan.add(tKeyword); mainPan.add(bAdd); mainPan.add(bRemove);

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
		if (e.getSource() == bAdd || e.getSource() == tKeyword) {
			// Every space is removed, not just those at the ends, so "Vost FR" becomes "VostFR".
			// Case is kept, so "VOST" and "vost" are two separate entries.
			String keyword = tKeyword.getText().replaceAll(" ", "");
			// Empty input and a word already listed are ignored; the field is cleared either way.
			if (!keyword.equals("") && !mKeywords.contains(keyword))
				mKeywords.addElement(keyword);
			tKeyword.setText("");
		}
		else if (e.getSource() == bRemove) {
			// Every selected word is removed in one go.
			for (String keyword : lsKeywords.getSelectedValuesList())
				mKeywords.removeElement(keyword);
		}
		else if (e.getSource() == buttonPan.bValidate) {
			// Saves the model's words, in list order, as a new list.
			controller.configController.setKeywordsDeleted(new ArrayList<String>(java.util.Collections.list(mKeywords.elements())));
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
		int height = tKeyword.getPreferredSize().height;
		lKeywords.setBounds(margin, margin, width, lKeywords.getPreferredSize().height);
		int y = 2*margin + lKeywords.getHeight();
		// The list fills the height between the heading and the bottom row, which holds the field
		// and both buttons.
		keywordsScroll.setBounds(margin, y, width, mainPan.getHeight() - y - 2*margin - height);
		y = mainPan.getHeight() - margin - height;
		int bWidth = bAdd.getPreferredSize().width, rWidth = bRemove.getPreferredSize().width;
		// In a 364-pixel-wide panel with two 70-pixel buttons, the field gets 344 - 140 - 20 = 184
		// pixels.
		tKeyword.setBounds(margin, y, width - bWidth - rWidth - 2*margin, height);
		bAdd.setBounds(mainPan.getWidth() - 2*margin - bWidth - rWidth, y, bWidth, height);
		bRemove.setBounds(mainPan.getWidth() - margin - rWidth, y, rWidth, height);
	}
}
