/*
 * Lists every non-blacklisted film of the first collection next to the name the configured rename
 * pattern gives it. When Validate is pressed, the checked lines are renamed. Names are computed
 * once at opening from each film's infos in the first database, which is closed before the dialog
 * shows. Cancel or closing the window renames nothing.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;
import view.panels.ButtonPan;
import view.panels.GroupedRenamePan;

/**
 * Renommage de masse : chaque film de la vidéothèque avec le nom que lui donne la structure de renommage,
 * les lignes cochées sont renommées
 */
public class GroupedRenameDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	public GroupedRenamePan renamePan;
	public ButtonPan buttonPan;

	public GroupedRenameDialog(TelsaZoController controller, int width, int height) {
		super(controller.telsaZoView, "Renommage de masse ...", true);
		setPreferredSize(new Dimension(width, height));

		renamePan = new GroupedRenamePan(controller, true);
		MyVideotheque v = controller.treeController.getVideotheque(0);
		ParserDatabaseSQL db = new ParserDatabaseSQL(controller.telsaZoModel.parserDatabase.get(0));
		SQLTools tools = db.connect();
		for (String film : controller.treeController.getAllFilmsWithoutBlacklisted(v)) {
			String path = controller.treeController.getPathOf(film);
			// Films whose path cannot be found are left out of the list.
			if (path == null)
				continue;
			InfoArchitecture infos = db.getInfosOf(tools, film);
			String dir = new File(path).getParent();
			String newName = "";
			// Films with no infos get an empty proposed name. Otherwise the pattern result is
			// passed through findNewName in the film's own folder, and the extension is stripped
			// from what comes back.
			if (!infos.isEmpty())
				newName = FileUtils.removeExtension(new File(FileUtils.findNewName(dir, path,
						GlobalUtils.makeRenamedString(controller.configController.getRenamePattern(), infos))));
			renamePan.addFilm(film, newName, dir);
		}
		db.close(tools);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.setText("Renommer les fichiers");
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(renamePan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(controller.telsaZoView);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate)
			renamePan.renameFilms();
		dispose();
	}
}
