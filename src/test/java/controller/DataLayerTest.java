/*
 * Starts the application on prepared files, drives it through its menus on the Swing event thread,
 * then checks the videotheque's tree categories, the statistics table and the SQLite lists. trouve
 * marks a film as found with fixed information and no web search, select and click stand in for
 * user actions, and in lists a node's children as text. Each test follows one workflow:
 * categorising and refreshing, marks surviving a restart, hiding a file and slimming the data, and
 * erasing a film's information.
 */
package controller;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserBaseSQL;
import model.sqlParsers.SQLTools;
import telsazo.TelsaZo;
import telsazo.TestUtils;
import view.userControls.StatisticsTabbedPane;

public class DataLayerTest {

	//Un film trouve sans passer par le web
	static void trouve(TelsaZoController c, String filename) throws Exception {
		// These values decide the subcategories the first test expects: 7.0 press note in
		// pTresBon, 8.4 viewer note in sExcellent, 2h16min in moins220.
		InfoArchitecture i = new InfoArchitecture();
		i.titre = "Matrix";
		i.genre = "Science fiction";
		i.realisateur = "Lana Wachowski";
		i.dateDeSortie = "23 Juin 1999";
		i.anneeDeSortie = "1999";
		i.publicType = "Tous publics";
		i.duree = "2h16min";
		i.notePresse = "7.0 / 10";
		i.noteSpec = "8.4 / 10";
		MyVideotheque v = c.treeController.getVideotheque(0);
		// Run through onEdt, like every tree change in these tests, so it happens on the Swing
		// event thread.
		TestUtils.onEdt(() -> c.addFilmToDatabase(v, 0, filename, "", "matrix", i));
	}

	static void select(TelsaZoController c, DefaultMutableTreeNode category, String film) throws Exception {
		TestUtils.onEdt(() -> c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(
				new TreePath(c.telsaZoModel.getNodeNamed(category, film).getPath())));
	}

	static void click(AbstractButton item) throws Exception {
		TestUtils.onEdt(item::doClick);
		// An empty task on the event thread runs only after whatever the click queued with
		// invokeLater, so assertions see its result.
		TestUtils.onEdt(() -> {});
	}

	static String in(DefaultMutableTreeNode node) {
		return TestUtils.children(node);
	}

	@Test
	public void laVideothequeListeLesFilmsDansChaqueCategorie() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi", "Le.Fabuleux.Destin.d.Amelie.Poulain.2001.FRENCH.DVDRip.XviD.avi",
				"notes.txt", "MonDVD/VIDEO_TS/VTS_01_1.VOB");
		trouve(c, "Matrix.avi");
		TestUtils.onEdt(() -> {});
		MyVideotheque v = c.treeController.getVideotheque(0);
		String amelie = "Le.Fabuleux.Destin.d.Amelie.Poulain.2001.FRENCH.DVDRip.XviD.avi";
		assertEquals(amelie + ", Matrix.avi, MonDVD", in(v.tous));
		assertEquals("Matrix.avi", in(v.trouves));
		assertEquals(amelie + ", MonDVD", in(v.introuves));
		assertEquals(amelie + ", Matrix.avi, MonDVD", in(v.nonVus));
		assertEquals("", in(v.vus) + in(v.favoris) + in(v.aVoir));
		// Each of these categories has one subcategory for Matrix's genre, director, year or
		// audience, holding only Matrix.avi.
		for (DefaultMutableTreeNode n : new DefaultMutableTreeNode[] {v.genre, v.real, v.annee, v.publicType})
			assertEquals("Matrix.avi", in((DefaultMutableTreeNode) n.getFirstChild()));
		assertEquals("1999", in(v.annee));
		assertEquals("Matrix.avi Matrix.avi Matrix.avi", in(v.pTresBon) + " " + in(v.sExcellent) + " " + in(v.moins220));
		// With counting on, a node's label carries its child count, "Tous (3)", and the
		// videotheque shows its film total.
		assertEquals("Tous (3)", v.tous.toString());
		assertEquals("myVideotheque (3 films)", v.toString());

		//F5 : un fichier ajoute, un autre enleve
		new File("Matrix.avi").delete();
		TestUtils.create("Brazil.avi");
		// Matrix.avi was deleted and Brazil.avi created, so refresh drops the first and adds the
		// second as not found.
		click(c.telsaZoView.menu.options.refresh);
		assertEquals("Brazil.avi, " + amelie + ", MonDVD", in(v.tous));
		assertEquals("Brazil.avi, " + amelie + ", MonDVD", in(v.introuves));

		//Les statistiques de la videotheque
		final StatisticsTabbedPane[] stats = new StatisticsTabbedPane[1];
		TestUtils.onEdt(() -> stats[0] = new StatisticsTabbedPane(c, 0));
		JTable general = (JTable) ((JScrollPane) stats[0].getComponentAt(0)).getViewport().getView();
		assertEquals("Trouvés 1", general.getValueAt(1, 0) + " " + general.getValueAt(1, 1));
	}

	@Test
	public void lesMarquesEtLesParametresDurentApresUnRedemarrage() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi", "Brazil.avi");
		// Automatic search is off so the unfound films are not searched online during the test.
		c.configController.setAutomaticSearch(false);
		MyVideotheque v = c.treeController.getVideotheque(0);
		select(c, v.tous, "Matrix.avi");
		// sns toggles the seen mark: here Matrix.avi moves from nonVus to vus, and later in the
		// test it moves back.
		click(c.telsaZoView.clickFilmMenu.sns);
		click(c.telsaZoView.clickFilmMenu.fav);
		click(c.telsaZoView.clickFilmMenu.aVoir);
		assertEquals("Matrix.avi", in(v.vus));
		assertEquals("Brazil.avi", in(v.nonVus));
		// Turned off before the restart, so the second instance labels nodes without counts,
		// "Tous" instead of "Tous (2)".
		c.configController.setPrintNbElements(false);

		TestUtils.onEdt(() -> c.telsaZoView.setVisible(false));
		// A second instance started on the same data shows whether the marks and the setting were
		// saved.
		TelsaZoController c2 = TelsaZo.start();
		TestUtils.onEdt(() -> {});
		MyVideotheque v2 = c2.treeController.getVideotheque(0);
		assertEquals("Matrix.avi Matrix.avi Matrix.avi", in(v2.vus) + " " + in(v2.favoris) + " " + in(v2.aVoir));
		assertEquals("Tous", v2.tous.toString());

		select(c2, v2.vus, "Matrix.avi");
		click(c2.telsaZoView.clickFilmMenu.sns);
		assertEquals("", in(v2.vus));
		assertEquals("Brazil.avi, Matrix.avi", in(v2.nonVus));
	}

	@Test
	public void unFichierCacheQuitteToutesLesCategoriesEtLaBaseSAllege() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi", "Brazil.avi");
		c.configController.setAutomaticSearch(false);
		trouve(c, "Matrix.avi");
		MyVideotheque v = c.treeController.getVideotheque(0);
		select(c, v.tous, "Brazil.avi");
		// Both films are marked seen first, so the seen list has rows for the later slimming to
		// remove.
		click(c.telsaZoView.clickFilmMenu.sns);
		select(c, v.trouves, "Matrix.avi");
		click(c.telsaZoView.clickFilmMenu.sns);
		// toBlacklist hides the selected film; the loop then checks that no node anywhere in the
		// tree still bears its name.
		click(c.telsaZoView.clickFilmMenu.toBlacklist);
		for (Enumeration<?> e = v.depthFirstEnumeration(); e.hasMoreElements();)
			assertNotEquals("Matrix.avi", e.nextElement().toString());

		new File("Brazil.avi").delete();
		// With Brazil.avi deleted and Matrix.avi hidden, allegerBase is expected to leave the seen
		// list empty.
		click(c.telsaZoView.menu.options.allegerBase);
		// Opened with the one-argument constructor, so the file is read as it is, without creating
		// or resetting its table.
		ParserBaseSQL vus = new ParserBaseSQL(c.telsaZoModel.parserVu.get(0));
		SQLTools t = vus.connect();
		assertEquals(0, vus.getAllFilenameFilm(t).size());
		vus.close(t);
		assertEquals("", in(v.tous));
	}

	@Test
	public void effacerLesInformationsRendLeFilmIntrouve() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi");
		trouve(c, "Matrix.avi");
		MyVideotheque v = c.treeController.getVideotheque(0);
		select(c, v.trouves, "Matrix.avi");
		// Erasing the information empties trouves and every subcategory Matrix.avi was in, and
		// puts it back among the unfound.
		click(c.telsaZoView.clickFilmMenu.eraseInfos);
		assertEquals("", in(v.trouves) + in(v.genre) + in(v.annee) + in(v.pTresBon) + in(v.moins220));
		assertEquals("Matrix.avi", in(v.introuves));
	}
}
