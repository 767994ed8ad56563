/*
 * Edits the list of extra folders whose films are listed with those of the main folder. The panel
 * is filled from the configuration. Validate saves its elements, closes the dialog and then
 * rebuilds the tree. Cancel or closing the window change nothing.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import view.panels.ButtonPan;
import view.panels.MappedDirPan;

//Les dossiers dont les films sont listés avec ceux du dossier de telsaZo
public class MappedDirectoriesDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	public MappedDirPan mappedDirPan;
	public ButtonPan buttonPan;

	public MappedDirectoriesDialog(TelsaZoController controller, int width, int height) {
		super(controller.telsaZoView, "Dossiers à synchroniser", true);
		setPreferredSize(new Dimension(width, height));
		this.controller = controller;
		// Centers the dialog on the main window: a 1000x700 window at (100, 50) and a 600x400
		// dialog give (300, 200).
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		mappedDirPan = new MappedDirPan();
		mappedDirPan.addToList(controller.configController.getMappedDirs());

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mappedDirPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			controller.configController.setMappedDirs(mappedDirPan.getListElements());
			dispose();
			// Runs after the configuration is updated, so the refresh comes after the new folder
			// list is saved.
			controller.refreshController.refreshTree(controller);
		}
		else
			dispose();
	}
}
