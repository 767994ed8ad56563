/*
 * Drives the running program against a local site server. That server is a child Java process,
 * started once for the class, and the program reaches it because its port is typed into the Proxy
 * dialog. Each test resets the working folder with TestUtils.start, selects films or clicks menus,
 * answers the film list dialog through pick, and then polls the tree or the SQL database until the
 * search ends. The fields c and v are set by start and read by every helper, so start must come
 * first in each test. A second server announcing version 1.12 covers updates, and an unused free
 * port covers a site that can't be reached.
 */
package model.siteParsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static telsazo.TestUtils.children;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.WebUtils;
import telsazo.TelsaZo;
import telsazo.TestUtils;
import telsazo.listeners.MyInformationListener;
import view.dialogs.FilmListDialog;
import view.dialogs.FindAllDialog;
import view.dialogs.ProxyDialog;
import view.panels.EditionPan;
import view.panels.FindAllPan;
import view.userControls.FilmLine;

//Les recherches sur internet, avec le stand-in des sites (stubs/WebStandIn.java) atteint par le proxy du programme
public class OnlineSearchTest {

	/**
	 * Shared by every test of the class and killed only in stopWeb.
	 */
	private static Process web;
	private static int port;
	private TelsaZoController c;
	private MyVideotheque v;
	/**
	 * A search listener writes this on another thread while waitUntil polls it, hence volatile.
	 */
	private volatile boolean failed;

	/**
	 * Port 0 lets the system choose a free port. The socket closes on return, so nothing listens
	 * there afterwards, which is why the same call also gives an unreachable proxy.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	//Lance le stand-in et attend qu'il écoute
	private static Process standIn(int port, String version) throws Exception {
		// Runs the source file directly with the current JDK's java launcher, from the folder
		// named by the projectRoot system property, with the port and the announced version as
		// arguments. Error output is merged into standard output.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WebStandIn.java", "" + port, version)
				.directory(new File(System.getProperty("projectRoot"))).redirectErrorStream(true).start();
		// Reading one line blocks until the server prints something, and that line is discarded.
		// With the streams merged, a crash message ends the wait too.
		new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		return p;
	}

	@BeforeClass
	public static void startWeb() throws Exception {
		port = freePort();
		// Version 1.11 matches the window title, so the first update check reports the latest
		// version.
		web = standIn(port, "1.11");
	}

	@AfterClass
	public static void stopWeb() {
		web.destroy();
	}

	private void start(String... files) throws Exception {
		// TestUtils.start deletes everything in the working folder first, so each test begins with
		// no database and no posters.
		c = TestUtils.start(files);
		v = c.treeController.getVideotheque(0);
		setProxy(port);
	}

	//Paramètres → Proxy
	private void setProxy(int port) throws Exception {
		// invokeLater is used because the dialog is modal: invokeAndWait would not return until
		// the dialog closed.
		TestUtils.later(c.telsaZoView.menu.settings.paramProxy::doClick);
		ProxyDialog d = TestUtils.waitFor(ProxyDialog.class);
		// Both fields are filled and Valider is clicked within one EDT task, so the dialog reads
		// the new values.
		TestUtils.onEdt(() -> {
			d.tAddress.setText("127.0.0.1");
			d.tPort.setText("" + port);
			TestUtils.click(d, "Valider");
		});
	}

	private void select(String film) throws Exception {
		DefaultMutableTreeNode node = c.treeController.getNodeNamed(v.tous, film);
		// In these tests, selecting a film that hasn't been found is what starts its search.
		TestUtils.onEdt(() -> c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(new TreePath(node.getPath())));
	}

	//Choisit le film d'indice donné dans la liste proposée, après avoir vérifié les affiches ; renvoie les titres proposés
	private String pick(int index) throws Exception {
		FilmListDialog d = TestUtils.waitFor(FilmListDialog.class);
		ArrayList<String> titres = new ArrayList<String>();
		// d.films maps each radio button to its line. The titles are collected in the map's own
		// order, and the button index used below follows that same order.
		for (FilmLine line : d.films.values()) {
			titres.add(line.infos.titre);
			// Each line is painted off-screen into an image of its own size. The pixel at (35, 45)
			// must differ from the line's background colour, or the assertion names the film whose
			// poster is missing.
			BufferedImage img = new BufferedImage(line.getWidth(), line.getHeight(), BufferedImage.TYPE_INT_RGB);
			TestUtils.onEdt(() -> line.paint(img.createGraphics()));
			assertTrue("affiche de " + line.infos.titre, img.getRGB(35, 45) != line.getBackground().getRGB());
		}
		TestUtils.onEdt(() -> {
			// The key set is copied into a list so that the index picks one button, then the
			// choice is confirmed in the same EDT task.
			new ArrayList<JRadioButton>(d.films.keySet()).get(index).doClick();
			TestUtils.click(d, "Valider");
		});
		// Three results give "The Matrix, The Matrix Reloaded, The Matrix Revolutions".
		return String.join(", ", titres);
	}

	private InfoArchitecture infosOf(String film) {
		// A fresh parser on the first videotheque's database opens a connection for this single
		// read and closes it again.
		ParserDatabaseSQL db = new ParserDatabaseSQL(c.telsaZoModel.parserDatabase.get(0));
		SQLTools tools = db.connect();
		InfoArchitecture infos = db.getInfosOf(tools, film);
		db.close(tools);
		return infos;
	}

	//Un clic sur un film introuvé cherche sur IMDb (base par défaut), propose les films et classe celui choisi
	@Test
	public void unClicSurUnFilmIntrouveChercheSurImdbEtRangeLeFilmChoisi() throws Exception {
		start("Matrix.avi");
		select("Matrix.avi");
		assertEquals("The Matrix, The Matrix Reloaded, The Matrix Revolutions", pick(0));
		// The search finishes off the test thread, so the tree is polled before any assertion.
		TestUtils.waitUntil(() -> children(v.trouves).equals("Matrix.avi"));
		assertEquals("", children(v.introuves));
		assertEquals("The Matrix", c.getSelectedInfos().titre);
		//IMDb ne donne que la note des spectateurs
		assertEquals("Pas de notes|8.8 / 10", c.getSelectedInfos().notePresse + "|" + c.getSelectedInfos().noteSpec);
		assertTrue(new File(c.getSelectedInfos().affiche).exists());
		assertEquals("Science fiction|Lana Wachowski|1999|Matrix.avi", children(v.genre) + "|" + children(v.real) + "|"
				+ children(v.annee) + "|" + children(v.moins220));
		assertTrue(WebUtils.getIMDbComTrailerFrom(c.getEditionLink()).startsWith("http://www.imdb.com/video/imdb/vi"));

		// TelsaZo.start is called again without wiping the folder, so the found film must come
		// back from the saved database.
		v = TelsaZo.start().treeController.getVideotheque(0);
		assertEquals("Matrix.avi", children(v.trouves));
	}

	//Options → Trouver avec Allociné, puis clic droit → Trouver avec → BDFCI ; la bande-annonce vient de la page du film
	@Test
	public void allocineParLesOptionsEtBdfciParLeClicDroit() throws Exception {
		start("Amelie.avi");
		// The Allociné option is chosen before selecting, so that the search goes to that site.
		TestUtils.onEdt(c.telsaZoView.menu.options.Allocine::doClick);
		select("Amelie.avi");
		assertEquals("Le Fabuleux Destin d'Amélie Poulain", pick(0));
		TestUtils.waitUntil(() -> children(v.trouves).equals("Amelie.avi"));
		assertEquals("http://www.allocine.fr/film/fichefilm_gen_cfilm=23217.html", c.getEditionLink());
		assertEquals("Comédie", children(v.genre));
		assertEquals("http://www.allocine.fr/video/player_gen_cmedia=19023217&cfilm=23217.html",
				WebUtils.getAllocineTrailerFrom(c.getEditionLink()));
		TestUtils.onEdt(c.telsaZoView.commandPan.bBA::doClick);

		// The right-click entry searches the selected film again on BDFCI. The edition link
		// changes only when that search ends, hence the wait.
		TestUtils.onEdt(c.telsaZoView.clickFilmMenu.Bdfci::doClick);
		assertEquals("Le Fabuleux Destin d'Amélie Poulain", pick(0));
		TestUtils.waitUntil(() -> "http://www.bdfci.info/film/2001/".equals(c.getEditionLink()));
		assertEquals("2001", infosOf("Amelie.avi").anneeDeSortie);
		assertEquals("http://videos.example/bdfci/le-fabuleux-destin-d-amelie-poulain.mp4", WebUtils.getBDFCITrailerFrom(c.getEditionLink()));
	}

	//"appliquer" sur un titre tapé le cherche ; sur un lien collé, va droit au film
	@Test
	public void lesChampsDEditionCherchentLeTitreOuLisentLeLien() throws Exception {
		start("Inconnu.Total.avi");
		// automaticSearch is toggled before the selection; the search under test comes from the
		// typed title.
		TestUtils.onEdt(c.telsaZoView.menu.settings.automaticSearch::doClick);
		select("Inconnu.Total.avi");
		EditionPan ed = c.telsaZoView.filmsDisposPan.edition;
		TestUtils.onEdt(() -> {
			ed.tTitre.setText("Inception");
			ed.bAppTitre.doClick();
		});
		assertEquals("Inception", pick(0));
		//La fin de chaque recherche remplit le lien de l'édition : on l'attend avant d'en coller un autre
		TestUtils.waitUntil(() -> children(v.trouves).equals("Inconnu.Total.avi") && ed.tLien.getText().equals("http://www.imdb.com/title/tt1375666/"));

		// Each row holds a link and the expected title. A third entry, where present, is the link
		// the edition field must show afterwards.
		String[][] liens = {{"http://www.allocine.fr/film/fichefilm_gen_cfilm=13187.html", "La Haine"},
				{"http://www.imdb.com/title/tt0108500/", "Les Visiteurs"}, {"http://www.bdfci.info/film/1998/", "Le Dîner de cons"},
				//un lien sans "/" final : la fiche garde le lien du site
				{"http://www.imdb.com/title/tt0113247", "La Haine", "http://www.imdb.com/title/tt0113247/"},
				{"http://www.bdfci.info/film/1998", "Le Dîner de cons", "http://www.bdfci.info/film/1998/"}};
		for (String[] lien : liens) {
			//Le film resélectionné puis le lien appliqué dans le même tour de Swing, une fois l'arbre reconstruit par la recherche précédente
			boolean[] fait = new boolean[1];
			// Retried until the film's path has four nodes, counting from the tree root down to
			// the film, which marks the tree as rebuilt. A node that isn't there yet throws inside
			// onEdt, and that exception is swallowed so the attempt can be retried.
			TestUtils.waitUntil(() -> {
				try {
					TestUtils.onEdt(() -> {
						TreeNode[] chemin = c.treeController.getNodeNamed(v.tous, "Inconnu.Total.avi").getPath();
						if (chemin.length == 4) {
							c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(new TreePath(chemin));
							ed.tLien.setText(lien[0]);
							ed.bAppLien.doClick();
							fait[0] = true;
						}
					});
				} catch (Exception e) {}
				return fait[0];
			});
			TestUtils.waitUntil(() -> lien[1].equals(infosOf("Inconnu.Total.avi").titre) && ed.tLien.getText().equals(lien[lien.length > 2 ? 2 : 0]));
		}
		// The last link applied is the BDFCI 1998 page, so its year must be stored.
		assertEquals("1998", infosOf("Inconnu.Total.avi").anneeDeSortie);
	}

	//Trouver tout classe les films que le site connaît et laisse les autres dans Introuvés
	@Test
	public void trouverToutTrouveCeQueLeSiteConnait() throws Exception {
		start("Matrix.avi", "Intouchables.avi", "Film.Perdu.avi");
		TestUtils.later(c.telsaZoView.menu.options.findAll::doClick);
		FindAllDialog d = TestUtils.waitFor(FindAllDialog.class);
		FindAllPan pan = TestUtils.find(d, FindAllPan.class);
		// The cancel button reads "Fermer" once every search is done. Waiting for Matrix's record
		// as well makes sure the database has been written.
		TestUtils.waitUntil(() -> pan.bCancel.getText().equals("Fermer") && !infosOf("Matrix.avi").isEmpty());
		TestUtils.onEdt(pan.bCancel::doClick);
		// Film.Perdu.avi is a name the server doesn't know, so it stays unfound.
		assertEquals("Intouchables.avi, Matrix.avi", children(v.trouves));
		assertEquals("Film.Perdu.avi", children(v.introuves));
	}

	//Un site injoignable puis un titre sans résultat laissent le film introuvé et la ligne d'état revient au repos ; la recherche suivante marche
	@Test
	public void unTitreSansResultatResteIntrouve() throws Exception {
		start("Inconnu.Total.avi", "Matrix.avi");
		// Only the success flag is recorded; searchFinished is left empty on purpose.
		c.addSearchListener(new MyInformationListener() {
			public void searchSucceeded(boolean succeeded, String affiche) {
				failed = !succeeded;
			}
			public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int index, String filename,
					boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAll) {}
		});
		// Nothing listens on this port, so the Matrix search fails.
		setProxy(freePort());
		select("Matrix.avi");
		TestUtils.waitUntil(() -> failed);
		// The flag is reset so that the next wait sees only the second failure.
		failed = false;
		setProxy(port);
		select("Inconnu.Total.avi");
		TestUtils.waitUntil(() -> failed);
		TestUtils.waitUntil(() -> c.telsaZoView.searchPan.recherche.getText().equals("Aucune recherche en cours"));
		assertEquals("Inconnu.Total.avi, Matrix.avi", children(v.introuves));

		select("Matrix.avi");
		pick(0);
		TestUtils.waitUntil(() -> children(v.trouves).equals("Matrix.avi"));
	}

	//Aide → Rechercher une mise à jour : même version, version plus récente téléchargée, site injoignable, et au lancement ; clés Allociné
	@Test
	public void laRechercheDeMiseAJour() throws Exception {
		start();
		// The keys are fetched through the proxy and stored in static fields of WebUtils.
		c.updateAllocineKeys();
		assertEquals("100043982026", WebUtils.Partner);
		assertEquals("29d185d98c984a359e6e6f26a0474269", WebUtils.MagicString);

		TestUtils.later(c.telsaZoView.menu.help.checkVersion::doClick);
		// answer waits for the message, clicks OK and returns the message text.
		assertEquals("Vous possédez la dernière version.", TestUtils.answer("OK"));

		int port2 = freePort();
		// A second server on its own port announces 1.12, newer than the running version.
		Process newer = standIn(port2, "1.12");
		try {
			setProxy(port2);
			TestUtils.later(c.telsaZoView.menu.help.checkVersion::doClick);
			// Answering Yes starts the download and opens a file chooser in some window, which is
			// found by scanning every window that is showing.
			assertTrue(TestUtils.answer("Yes").startsWith("La version 1.12 est désormais disponible !"));
			JFileChooser[] chooser = new JFileChooser[1];
			TestUtils.waitUntil(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && (chooser[0] = TestUtils.find(w, JFileChooser.class)) != null)
						return true;
				return false;
			});
			File zip = new File("telsaZo-1.12.zip").getAbsoluteFile();
			TestUtils.onEdt(() -> {
				chooser[0].setSelectedFile(zip);
				chooser[0].approveSelection();
			});
			// The download counts as done once the file is no longer empty.
			TestUtils.waitUntil(() -> zip.length() > 0);
		} finally {
			// The newer server is killed even when an assertion fails.
			newer.destroy();
		}

		setProxy(freePort());
		TestUtils.later(c.telsaZoView.menu.help.checkVersion::doClick);
		assertTrue(TestUtils.answer("OK").startsWith("Erreur lors de la vérification des mises à jour."));

		// The window is closed before main starts a new instance. main runs on its own thread so
		// this thread can answer the error it shows at launch, and any exception from main is
		// ignored.
		TestUtils.onEdt(c::close);
		new Thread(() -> {
			try {
				TelsaZo.main(new String[0]);
			} catch (Exception e) {}
		}).start();
		assertTrue(TestUtils.answer("OK").startsWith("Erreur lors de la vérification des mises à jour."));
	}
}
