/*
 * A file chooser filter that shows folders and files whose extension matches one of a list given
 * without the dot, case-insensitively.
 */
package model.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// Filtre de sélection de fichiers par extension (sans le point)
public class ExtensionFileFilter extends FileFilter {

	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File f) {
		// Folders are always shown so the user can move through them.
		if (f.isDirectory())
			return true;
		for (String extension : extensions)
			if (FileUtils.getExtension(f).equalsIgnoreCase("." + extension))
				return true;
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
