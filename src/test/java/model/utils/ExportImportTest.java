/*
 * Exercises file exports through the real window. start adds one found film with a JPEG poster and
 * leaves a second film unfound. click and choose drive menu actions and file choosers while
 * possibly modal dialogs stay open, and isZip and isPdf tell when a written file is complete. One
 * test exports a videotheque, imports it under another name, imports it again and removes it; the
 * other prints a film sheet and a book and reads back their text and images.
 */
package model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import telsazo.TestUtils;

public class ExportImportTest {
	private TelsaZoController c;

	//Lance telsaZo avec Matrix.avi trouvé (affiche JPEG créée sans le web) et Amelie.avi non trouvé
	private MyVideotheque start() throws Exception {
		c = TestUtils.start("Matrix.avi", "Amelie.avi");
		// A plain 120×180 JPEG is written, so that both the export and the PDFs have a real image
		// file to carry.
		ImageIO.write(new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB), "jpg", new File("TelsaZoData/img/matrix.jpg"));
		final InfoArchitecture infos = new InfoArchitecture();
		infos.titre = "Matrix";
		infos.genre = "Science-fiction";
		infos.realisateur = "Wachowski";
		infos.synopsis = "Un pirate découvre la matrice.";
		infos.affiche = "./TelsaZoData/img/matrix.jpg";
		final MyVideotheque v = c.treeController.getVideotheque(0);
		// Only Matrix gets a record, with an empty link and the key "Matrix", so Amelie.avi
		// remains unfound.
		TestUtils.onEdt(() -> c.addFilmToDatabase(v, 0, "Matrix.avi", "", "Matrix", infos));
		return v;
	}

	private void select(DefaultMutableTreeNode node) throws Exception {
		TestUtils.onEdt(() -> c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(new TreePath(node.getPath())));
	}

	//Clique l'entrée (plus tard : elle peut ouvrir un dialogue modal)
	private void click(JMenuItem item) {
		// The action reaches the view's actionPerformed with the item as its source, on a later
		// EDT turn.
		TestUtils.later(() -> c.telsaZoView.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
	}

	//Choisit le fichier dans le sélecteur ouvert (plus tard : il peut poser sa question)
	private void choose(File f) throws Exception {
		// The chooser is looked up inside the first JDialog that is showing.
		final JFileChooser chooser = TestUtils.find(TestUtils.waitFor(JDialog.class), JFileChooser.class);
		TestUtils.onEdt(() -> chooser.setSelectedFile(f.getAbsoluteFile()));
		TestUtils.later(() -> chooser.approveSelection());
	}

	/**
	 * A file counts as written once it opens as a zip archive. A missing or half-written file
	 * throws, which gives false.
	 */
	private static boolean isZip(File f) {
		try (ZipFile z = new ZipFile(f)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//Exporter puis importer le fichier sous un autre nom : seconde vidéothèque, avec ses films, catégories, fiches, affiches et chemins
	@Test
	public void exporterPuisImporterAjouteLaVideotheque() throws Exception {
		start();
		File myv = new File("export/maVideo.myv");
		myv.getParentFile().mkdirs();
		click(c.telsaZoView.menu.fichier.exportVideotheque);
		choose(myv);
		// The export runs in the background, so the test polls until the archive is complete.
		TestUtils.waitUntil(() -> isZip(myv));

		File ami = new File("export/ami.myv");
		// The copy has a different file name, and the imported videotheque is named after it:
		// "ami".
		Files.copy(myv.toPath(), ami.toPath());
		click(c.telsaZoView.menu.fichier.importVideotheque);
		choose(ami);
		TestUtils.waitUntil(() -> c.treeController.getNbVideotheque() == 2);
		MyVideotheque imported = c.treeController.getVideotheque(1);
		assertEquals("myVideotheque, ami", TestUtils.children(c.telsaZoModel.getTreeRoot()));
		assertEquals("Amelie.avi, Matrix.avi", TestUtils.children(imported.tous));
		assertEquals("Matrix.avi", TestUtils.children(imported.trouves));
		assertEquals("Science-fiction", TestUtils.children(imported.genre));
		ParserDatabaseSQL db = new ParserDatabaseSQL(c.telsaZoModel.parserDatabase.get(1));
		SQLTools tools = db.connect();
		InfoArchitecture infos = db.getInfosOf(tools, "Matrix.avi");
		db.close(tools);
		assertEquals("Un pirate découvre la matrice.", infos.synopsis);
		// The poster path is rewritten under TelsaZoData/imports/ami/, and that file must exist.
		assertEquals("TelsaZoData/imports/ami/TelsaZoData/img/matrix.jpg", infos.affiche);
		assertTrue(new File(infos.affiche).isFile());

		select(c.telsaZoModel.getNodeNamed(imported.trouves, "Matrix.avi"));
		// The imported film still resolves to the video in the working folder.
		assertEquals(new File("Matrix.avi").getAbsolutePath(), c.treeController.getCompleteSelectedFilePath(c.telsaZoView));

		//Le même nom remplace la vidéothèque après la question
		click(c.telsaZoView.menu.fichier.importVideotheque);
		choose(ami);
		// The Yes label is read from UIManager so it matches the running locale.
		assertEquals("Cette vidéothèque existe déjà.\nVoulez-vous remplacer celle présente dans telsaZo par celle-ci ?", TestUtils.answer(UIManager.getString("OptionPane.yesButtonText")));
		// The wait ends only when a new object has replaced the first import and already holds its
		// found film.
		TestUtils.waitUntil(() -> c.treeController.getNbVideotheque() == 2 && c.treeController.getVideotheque(1) != imported
				&& c.treeController.getVideotheque(1).trouves.getChildCount() == 1);
		assertEquals("myVideotheque, ami", TestUtils.children(c.telsaZoModel.getTreeRoot()));

		//Supprimer : l'importée s'en va avec son dossier, la vidéothèque active refuse
		select(c.treeController.getVideotheque(1));
		click(c.telsaZoView.clickVideothequeMenu.remove);
		TestUtils.waitUntil(() -> c.treeController.getNbVideotheque() == 1);
		assertFalse(new File("TelsaZoData/imports/ami").exists());
		select(c.treeController.getVideotheque(0));
		click(c.telsaZoView.clickVideothequeMenu.remove);
		assertTrue(TestUtils.answer("OK").startsWith("Ceci est la vidéothèque active."));
	}

	/**
	 * Text is extracted page by page; PDF page numbers start at 1.
	 */
	private static String text(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder retour = new StringBuilder();
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			retour.append(new PdfTextExtractor(reader).getTextFromPage(i)).append('\n');
		reader.close();
		return retour.toString();
	}

	private static boolean hasImage(File pdf) throws Exception {
		// ISO-8859-1 maps each byte to one character, so the raw image marker can be searched in
		// the file.
		return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("/Subtype/Image");
	}

	//La fiche PDF du film sélectionné, le livre de la vidéothèque sélectionnée, et le message hors vidéothèque
	@Test
	public void imprimeLaFicheEtLeLivre() throws Exception {
		MyVideotheque v = start();
		select(c.telsaZoModel.getNodeNamed(v.trouves, "Matrix.avi"));
		File fiche = new File("fiche.pdf");
		click(c.telsaZoView.clickFilmMenu.pdf);
		choose(fiche);
		TestUtils.waitUntil(() -> isPdf(fiche));
		String texte = text(fiche);
		assertTrue(texte, texte.contains("Matrix") && texte.contains("Réalisateur : Wachowski") && texte.contains("Un pirate découvre la matrice."));
		assertTrue(hasImage(fiche));

		File book = new File("book.pdf");
		click(c.telsaZoView.menu.fichier.generateBook);
		choose(book);
		TestUtils.waitUntil(() -> isPdf(book));
		texte = text(book);
		// The book lists only found films, so Amelie must be absent.
		assertTrue(texte, texte.contains("Genre : Science-fiction") && !texte.contains("Amelie"));
		assertTrue(hasImage(book));

		// Selecting the tree root leaves no videotheque selected, which the book command refuses.
		select(c.telsaZoModel.getTreeRoot());
		click(c.telsaZoView.menu.fichier.generateBook);
		assertTrue(TestUtils.answer("OK").startsWith("Aucune vidéothèque n'est sélectionnée."));
	}

	private static boolean isPdf(File f) {
		try {
			new PdfReader(f.getPath()).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
