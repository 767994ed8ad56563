/*
 * Builds, without starting, a thread that extracts a .myv archive into TelsaZoData/imports under
 * the archive's name without its extension, then disposes the progress dialog. Existing files are
 * overwritten.
 */
package model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import view.dialogs.ProgressDialog;

//Importe une archive .myv dans TelsaZoData/imports/<nom du fichier>/
public class DeZipper {

	public static Thread DezipVideotheque(final ProgressDialog dialog, final String path) {
		return new Thread() {
			@Override
			public void run() {
				File dest = new File("TelsaZoData/imports/" + FileUtils.removeExtension(new File(path)));
				try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
					// The trailing separator keeps a sibling folder such as "Films2" from passing
					// the prefix check for "Films".
					String root = dest.getCanonicalPath() + File.separator;
					ZipEntry entry;
					while ((entry = zip.getNextEntry()) != null) {
						File f = new File(dest, entry.getName());
						if (!f.getCanonicalPath().startsWith(root)) //Pas de fichier hors du dossier d'import
							continue;
						if (entry.isDirectory())
							f.mkdirs();
						else {
							// Parent folders are created because a file entry can come before its
							// directory entry, or without one.
							f.getParentFile().mkdirs();
							Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached after success or an IOException, so the modal dialog closes in both
				// cases.
				dialog.dispose();
			}
		};
	}
}
