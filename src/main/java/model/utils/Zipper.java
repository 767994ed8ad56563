package model.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import model.sqlParsers.ParserBaseSQL;
import model.sqlParsers.SQLTools;
import view.dialogs.ProgressDialog;

//Exporte la vidéothèque active dans une archive .myv (TelsaZoData/data/*.myc et TelsaZoData/img/*)
public class Zipper {

	public static volatile IOException erreur;//Erreur de la dernière exportation, lue par l'appelant une fois le dialogue fermé

	public static Thread zipIt(final ProgressDialog dialog, final String path, final Map<String, String> films) {
		return new Thread() {
			@Override
			public void run() {
				// Cleared first, so an error from an earlier export is not reported for this one.
				erreur = null;
				//all.myc : tous les films avec leur chemin, lu par la vidéothèque importée
				ParserBaseSQL pAll = new ParserBaseSQL("TelsaZoData/data/all.myc");
				SQLTools tools = pAll.connect();
				// Emptied, then refilled from films, so all.myc ends with exactly the given
				// entries.
				pAll.removeAll(tools);
				for (Map.Entry<String, String> film : films.entrySet())
					pAll.AddFilm(tools, film.getKey(), film.getValue());
				pAll.close(tools);

				// The archive is written after all.myc is closed, so it holds the final content.
				try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
					addFolder(zip, "TelsaZoData/data");
					addFolder(zip, "TelsaZoData/img");
				} catch (IOException e) {
					e.printStackTrace();
					erreur = e;
				}
				dialog.dispose();
			}
		};
	}

	private static void addFolder(ZipOutputStream zip, String folder) throws IOException {
		File[] files = new File(folder).listFiles();
		// listFiles gives null for a missing folder; nothing is added then.
		if (files == null)
			return;
		for (File f : files) {
			// Only plain files are added; subfolders are skipped.
			if (f.isFile()) {
				// The entry name keeps the folder, e.g. TelsaZoData/img/x.jpg, and DeZipper
				// rebuilds that path under its import folder.
				zip.putNextEntry(new ZipEntry(folder + "/" + f.getName()));
				Files.copy(f.toPath(), zip);
				zip.closeEntry();
			}
		}
	}
}
