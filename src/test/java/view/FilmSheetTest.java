/*
 * Tests what the main window shows for films that are already found. start creates the .avi files,
 * writes a small JPEG poster for each film and adds its record on the EDT. select sets the tree
 * selection and then flushes the EDT queue, so the panels are updated before they are read.
 * posters, page and clickPoster read and drive the covers panel. The tests cover the film sheet,
 * paging of the covers, and poster clicks that open a sheet, return, or launch a player script.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.collections.Player;
import model.collections.PropertiesArchitecture;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import telsazo.TestUtils;
import view.userControls.Affiche;

public class FilmSheetTest {

	private TelsaZoController c;
	private MyVideotheque v;

	//Lance telsaZo avec ces films, trouvés, chacun avec son affiche
	private void start(String... films) throws Exception {
		String[] files = new String[films.length];
		for (int i = 0; i < films.length; i++)
			files[i] = films[i] + ".avi";
		c = TestUtils.start(files);
		// The first child of the tree root is the first videotheque.
		v = (MyVideotheque) c.telsaZoModel.getTreeRoot().getChildAt(0);
		for (String name : films) {
			File img = new File("TelsaZoData/img/" + name + ".jpg");
			ImageIO.write(new BufferedImage(24, 34, BufferedImage.TYPE_INT_RGB), "jpg", img);
			InfoArchitecture i = new InfoArchitecture();
			i.titre = name;
			i.titreOriginal = "The " + name;
			i.dateDeSortie = "23 Juin 1999";
			i.genre = "Science fiction";
			i.synopsis = "Synopsis de " + name;
			i.affiche = img.getPath();
			TestUtils.onEdt(() -> c.addFilmToDatabase(v, 0, name + ".avi", "http://lien/" + name, name.toLowerCase(), i));
		}
	}

	private void select(DefaultMutableTreeNode node) throws Exception {
		TestUtils.onEdt(() -> c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(new TreePath(node.getPath())));
		// A condition that is already true makes waitUntil just run one empty EDT task, so every
		// event queued by the selection has been handled.
		TestUtils.waitUntil(() -> true);
	}

	private static String texts(Container pan) {
		String retour = "";
		for (Component child : pan.getComponents())
			if (child instanceof JLabel)
				retour += ((JLabel) child).getText() + "|";
		return retour;
	}

	private JPanel posters() {
		return (JPanel) c.telsaZoView.coversPan.getViewport().getView();
	}

	private String page() {
		// The page label sits in the covers panel's column header.
		return TestUtils.find((Container) c.telsaZoView.coversPan.getColumnHeader().getView(), JLabel.class).getText();
	}

	private void clickPoster(int index, int... counts) throws Exception {
		Affiche a = (Affiche) posters().getComponent(index);
		TestUtils.onEdt(() -> {
			for (int n : counts)
				a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, n, false));
		});
	}

	//Un clic sur un film montre sa fiche, son affiche, son synopsis, ses propriétés, son emplacement, ses icônes et son édition
	@Test
	public void unClicSurUnFilmAfficheSaFiche() throws Exception {
		start("Matrix");
		PropertiesArchitecture p = new PropertiesArchitecture();
		p.video = "H.264";
		ParserPropertiesSQL props = new ParserPropertiesSQL(c.telsaZoModel.parserProperties.get(0));
		SQLTools tools = props.connect();
		// The properties row is written directly, so the video property can be checked on the
		// sheet.
		props.AddFilm(tools, "Matrix.avi", p);
		props.close(tools);
		TelsaZoView view = c.telsaZoView;
		// Row 0 of the tree is the videotheque itself.
		assertEquals(v, view.filmsDisposPan.filmsDispos.tree.getPathForRow(0).getLastPathComponent());

		select(c.treeController.getNodeNamed(v.tous, "Matrix.avi"));
		String sheet = texts(view.descPan.getInfoPan());
		assertTrue(sheet, sheet.startsWith("Matrix|The Matrix|Date de sortie : |23 Juin 1999|"));
		assertTrue(sheet, sheet.contains("|Emplacement : " + new File("Matrix.avi").getAbsolutePath() + "|\u25CB Non vu|"));
		assertEquals(new File("TelsaZoData/img/Matrix.jpg").getPath(), view.descPan.getAffSynPan().getAffichePan().getAffiche().getAffichePath());
		assertEquals("Synopsis de Matrix", view.descPan.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().getText());
		//La fiche lue, la base n'est plus ouverte
		String db = new File(c.telsaZoModel.parserDatabase.get(0)).getCanonicalPath();
		// On Linux, /proc/self/fd lists this process's open file descriptors, and none may point
		// to the database file.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalPath().equals(db));
		assertTrue(texts(view.descPan.getAffSynPan().getPropertiesPan()).contains("Vidéo : |H.264|"));
		assertTrue(view.filmsDisposPan.edition.isShowing());
		assertEquals("matrix http://lien/Matrix", view.filmsDisposPan.edition.tTitre.getText() + " " + view.filmsDisposPan.edition.tLien.getText());

		JLabel eye = view.descPan.getInfoPan().getEye();
		// The seen state toggles on mouse release and moves the film into vus.
		TestUtils.onEdt(() -> eye.dispatchEvent(new MouseEvent(eye, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		assertEquals("\u25C9 Vu", eye.getText());
		assertEquals("Matrix.avi", TestUtils.children(v.vus));
	}

	//Un clic sur une catégorie montre ses affiches page par page en vue paginée (sans dernière page vide), toutes sinon
	@Test
	public void unClicSurUneCategorieAfficheSesJaquettesPageParPage() throws Exception {
		start("Alien", "Brazil", "Dune", "Matrix");
		// Two covers per page with four films give exactly two pages.
		c.configController.setResultsPerPage(2);
		select(v.tous);
		assertTrue(c.telsaZoView.coversPan.isShowing());
		assertEquals(2, posters().getComponentCount());
		assertEquals("Page 1 / 2", page());
		TestUtils.onEdt(() -> TestUtils.click(c.telsaZoView.coversPan, "Page suivante >>"));
		assertEquals(2, posters().getComponentCount());
		assertEquals("Page 2 / 2", page());

		// With paging off, all four covers appear and the page header is hidden.
		c.configController.setPaginatedView(false);
		select(v.trouves);
		assertEquals(4, posters().getComponentCount());
		assertFalse(c.telsaZoView.coversPan.getColumnHeader().isVisible());
	}

	//Un clic sur une affiche montre la fiche du film avec l'arbre, même en plein écran, "Retour" revient aux affiches, un double clic lance le film
	@Test
	public void lesClicsSurUneJaquetteAffichentLaFicheReviennentEtLisent() throws Exception {
		start("Alien", "Matrix");
		File script = new File("lecteur.sh");
		// The player script writes its arguments into lu.txt, which shows the path it was given.
		Files.write(script.toPath(), "#!/bin/sh\necho \"$@\" > lu.txt\n".getBytes());
		script.setExecutable(true);
		c.configController.setPlayers(new ArrayList<Player>(Arrays.asList(new Player(0, "Lecteur", script.getAbsolutePath()))));
		TelsaZoView view = c.telsaZoView;
		TestUtils.onEdt(view.menu.display.jaquettesFullScreen::doClick);
		select(v.trouves);
		select(v.tous);

		clickPoster(1, 1);
		TestUtils.waitUntil(() -> view.descPan.isShowing() && texts(view.descPan.getInfoPan()).startsWith("Matrix|"));
		// A divider past 0 means the tree is shown beside the sheet, even in full-screen covers
		// mode.
		assertTrue(view.splitPane.getDividerLocation() > 0);
		assertTrue(view.descPan.getRetourButton().isShowing());
		TestUtils.onEdt(() -> view.descPan.getRetourButton().doClick());
		TestUtils.waitUntil(() -> view.coversPan.isShowing());

		clickPoster(1, 1, 2);
		File lu = new File("lu.txt");
		TestUtils.waitUntil(lu::exists);
		// The file may exist before echo has finished writing it, hence the short pause before
		// reading.
		Thread.sleep(200);
		assertEquals(new File("Matrix.avi").getAbsolutePath(), new String(Files.readAllBytes(lu.toPath())).trim());
	}
}
