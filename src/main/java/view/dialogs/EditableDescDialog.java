/*
 * Shows an editable description panel for one film. On Validate it sends the edited infos to the
 * controller, to be stored with the file name, link and title given at construction. Cancel or
 * closing the window discards the edits.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import view.panels.ButtonPan;
import view.panels.EditableDescPan;

/**
 * Edition manuelle des informations d'un film : la validation les enregistre en base
 */
public class EditableDescDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private MyVideotheque v;
	private int videothequeIndex;
	private String filename, link, titre;
	public EditableDescPan descPan;
	public ButtonPan buttonPan;

	public EditableDescDialog(TelsaZoController controller, MyVideotheque v, int videothequeIndex, int width, int height, String filename, String link, String titre, InfoArchitecture infos) {
		super(controller.telsaZoView, "Edition des informations du film ...", true);
		this.controller = controller;
		this.v = v;
		this.videothequeIndex = videothequeIndex;
		this.filename = filename;
		this.link = link;
		this.titre = titre;

		descPan = new EditableDescPan(controller, v, videothequeIndex, width, height, infos);
		// An index above 0 makes the path lookup use that collection; 0 or less uses the lookup by
		// file name alone.
		descPan.getInfoPan().setFilmPath(videothequeIndex > 0 ? controller.treeController.getPathOf(videothequeIndex, filename)
				: controller.treeController.getPathOf(filename));
		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(descPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(controller.telsaZoView);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate)
			controller.addFilmToDatabase(v, videothequeIndex, filename, link, titre, descPan.getInfos());
		dispose();
	}
}
