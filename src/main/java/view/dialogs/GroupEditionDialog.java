/*
 * Applies one set of infos from the edition panel to the films checked in it. It works within the
 * collection that holds the tree's selected node when the dialog opens. Validate applies the
 * infos, clears the checks and refreshes that collection's tree, but leaves the dialog open, so
 * several groups can be edited in a row. Only Close or the window's close button dispose it.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import controller.TelsaZoController;
import model.collections.MyVideotheque;
import view.panels.ButtonPan;
import view.panels.GroupEditionPan;

/**
 * Edition groupée : un synopsis et une affiche appliqués aux médias sélectionnés de la vidéothèque
 */
public class GroupEditionDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private int videothequeIndex;
	public GroupEditionPan editionPan;
	public ButtonPan buttonPan;

	public GroupEditionDialog(TelsaZoController controller, int width, int height) {
		super(controller.telsaZoView, "Edition groupée ...", true);
		setPreferredSize(new Dimension(width, height));
		this.controller = controller;
		// Fixed for the life of the dialog, even if the tree selection changes later.
		videothequeIndex = controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView);

		editionPan = new GroupEditionPan(controller);
		MyVideotheque v = controller.treeController.getVideotheque(videothequeIndex);
		editionPan.setList(controller.treeController.getAllFilmsWithoutBlacklisted(v));

		buttonPan = new ButtonPan();
		buttonPan.bValidate.setText("Appliquer aux médias sélectionnés");
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.setText("Fermer");
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(editionPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(controller.telsaZoView);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			controller.setGroupedInfos(videothequeIndex, editionPan.getSelectedFilenames(), editionPan.getInfos());
			// Unchecks everything after each apply, so the next group starts from an empty
			// selection.
			editionPan.unselectAll();
			controller.refreshController.refreshTree(controller, controller.treeController.getVideotheque(videothequeIndex), videothequeIndex);
		}
		else
			dispose();
	}
}
