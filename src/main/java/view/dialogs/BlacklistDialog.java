/*
 * A modal dialog for choosing which files of the active videotheque are hidden. It fills one list
 * with the visible files and the other with the hidden ones. On validate it works out which files
 * moved to each side and sends only those moves to the controller. Then it deletes the data of the
 * newly hidden files and rebuilds the tree. Cancel or closing the window just disposes it.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

import view.panels.BlacklistPan;
import view.panels.ButtonPan;

//Les fichiers disponibles à gauche, les fichiers cachés à droite
public class BlacklistDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private ArrayList<String> blacklisted;
	public BlacklistPan blacklistPan;
	public ButtonPan buttonPan;

	public BlacklistDialog(TelsaZoController controller, int width, int height) {
		super(controller.telsaZoView, "Fichiers cachés", true);
		setPreferredSize(new Dimension(width, height));
		this.controller = controller;
		// Centers the dialog over the main window using its preferred size.
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		// A snapshot of the hidden files taken when the dialog opens; validate compares the edited
		// lists against it.
		blacklisted = controller.treeController.getAllBlacklistedFilms(0);
		blacklistPan = new BlacklistPan();
		blacklistPan.addToWhitelist(controller.treeController.getAllFilmsWithoutBlacklisted(controller.treeController.getVideotheque(0)));
		blacklistPan.addToBlacklist(blacklisted);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(blacklistPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		// The dialog is modal, so setVisible(true) returns only once it is closed and the
		// constructor finishes after that.
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			//Seuls les fichiers qui changent de côté
			ArrayList<String> toBlack = new ArrayList<String>(blacklistPan.black);
			toBlack.removeAll(blacklisted);
			ArrayList<String> toWhite = new ArrayList<String>(blacklistPan.white);
			toWhite.retainAll(blacklisted);
			controller.addFilmsToBlacklistAndRemove(toBlack, toWhite);
			// Only files that were newly hidden lose their data.
			controller.removeDatasOfBlacklistedFilms(toBlack);
			dispose();
			// The dialog is disposed before the refresh, which rebuilds every videotheque, not
			// just the active one.
			controller.refreshController.refreshTree(controller);
		}
		else
			dispose();
	}
}
