/*
 * Adds a confirmation step to a file chooser before it approves a selection that clashes. When a
 * list of existing names is given, a clash is a selected name, without its extension, found in
 * that list. Without a list, a clash is an existing file chosen in a save dialog. On a clash the
 * given title and message are shown in a yes/no warning.
 */
package view.userControls;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import model.utils.FileUtils;

// Demande confirmation avant de remplacer un fichier existant, ou une vidéothèque déjà présente
public class MyVideothequeChooser extends JFileChooser {

	private String title;
	private String message;
	private ArrayList<String> existingNames;

	public MyVideothequeChooser(String currentDir, String title, String message) {
		// With no name list, only an existing file in a save dialog asks for confirmation.
		this(currentDir, title, message, null);
	}

	public MyVideothequeChooser(String currentDir, String title, String message, ArrayList<String> existingNames) {
		super(currentDir);
		this.title = title;
		this.message = message;
		this.existingNames = existingNames;
	}

	@Override
	public void approveSelection() {
		File file = getSelectedFile();
		boolean exists;
		if (existingNames != null)
			exists = existingNames.contains(FileUtils.removeExtension(file));
		else
			exists = getDialogType() == SAVE_DIALOG && file.exists();

		// Answering no or closing the prompt skips super.approveSelection, so the chooser stays
		// open.
		if (!exists || JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
			super.approveSelection();
	}
}
