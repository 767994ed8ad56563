package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import controller.TelsaZoController;
import model.collections.MyVideotheque;
import model.collections.Player;
import model.sqlParsers.ParserConfigSQL;
import model.sqlParsers.SQLTools;
import telsazo.TelsaZo;
import telsazo.TestUtils;
import view.dialogs.ProgressDialog;
import view.menu.MenuDisplay;

public class MainWindowTest {

	private static MyVideotheque videotheque(TelsaZoController c) {
		return (MyVideotheque) c.telsaZoModel.getTreeRoot().getChildAt(0);
	}

	private static void select(TelsaZoController c, DefaultMutableTreeNode node) throws Exception {
		JTree tree = c.telsaZoView.filmsDisposPan.filmsDispos.tree;
		TestUtils.onEdt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
	}

	private static DefaultMutableTreeNode film(TelsaZoController c, String name) {
		return c.treeController.getNodeNamed(videotheque(c).tous, name);
	}

	//Les menus sont en français ; les réglages d'Affichage agissent aussitôt et restent après un redémarrage
	@Test
	public void lesReglagesDAffichageAgissentEtDurentApresUnRedemarrage() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi");
		view.menu.Menu menu = c.telsaZoView.menu;
		String labels = "";
		for (int i = 0; i < 5; i++)
			labels += menu.getMenu(i).getText() + " ";
		assertEquals("Fichier Options Paramètres Affichage Aide ", labels);
		assertTrue(Arrays.asList(menu.fichier.getMenuComponents()).contains(menu.fichier.massRename));

		MenuDisplay m = menu.display;
		select(c, videotheque(c).tous);
		TestUtils.onEdt(() -> {
			m.v100.doClick();
			for (javax.swing.JMenuItem item : new javax.swing.JMenuItem[] { m.paginatedView, m.printNbElements,
					m.propertiesShowed, m.jaquettesFullScreen, m.resizeImage, m.auHasardLaunch })
				item.doClick();
		});
		TestUtils.onEdt(() -> {});
		assertFalse(m.viewPerPages.isEnabled());
		assertEquals("myVideotheque", videotheque(c).toString());
		assertFalse(c.telsaZoModel.propertiesShowed);

		TestUtils.onEdt(c::close);
		MenuDisplay d = TelsaZo.start().telsaZoView.menu.display;
		assertTrue(d.v100.isSelected());
		assertFalse(d.paginatedView.isSelected() || d.viewPerPages.isEnabled() || d.printNbElements.isSelected()
				|| d.propertiesShowed.isSelected() || d.resizeImage.isSelected() || d.auHasardLaunch.isSelected());
		assertTrue(d.jaquettesFullScreen.isSelected());
	}

	//Le bouton "Lire avec ..." lance le lecteur choisi avec le chemin du film
	@Test
	public void leBoutonLireLanceLeLecteurAvecLeFichier() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi");
		File out = new File("lu.txt").getAbsoluteFile();
		File script = TestUtils.create("lecteur.sh");
		Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > " + out + "\n");
		script.setExecutable(true);
		ParserConfigSQL p = new ParserConfigSQL(c.telsaZoModel.parserConfig.get(0));
		SQLTools tools = p.connect();
		p.setPlayers(tools, new ArrayList<Player>(Arrays.asList(new Player(0, "Script", script.getPath()))));
		p.close(tools);
		c.telsaZoModel.setDefaultPlayer(0, "Script");
		c.configController.setAutomaticSearch(false);

		select(c, film(c, "Matrix.avi"));
		TestUtils.waitUntil(() -> c.telsaZoView.commandPan.bPlay.getText().equals("Lire avec Script"));
		TestUtils.onEdt(c.telsaZoView.commandPan.bPlay::doClick);
		TestUtils.waitUntil(() -> out.length() > 0);
		assertEquals(new File("Matrix.avi").getCanonicalPath(),
				new File(Files.readString(out.toPath()).trim()).getCanonicalPath());
	}

	//Fichier → "Supprimer le fichier" efface le fichier après l'avertissement, et l'arbre suit
	@Test
	public void leMenuSupprimerEffaceLeFichierEtSonNoeud() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi", "Alien.avi");
		c.configController.setAutomaticSearch(false);
		select(c, film(c, "Matrix.avi"));
		TestUtils.later(c.telsaZoView.menu.fichier.deleteFilm::doClick);
		assertTrue(TestUtils.answer(UIManager.getString("OptionPane.yesButtonText")).contains("Matrix.avi"));
		TestUtils.waitUntil(() -> !new File("Matrix.avi").exists());
		TestUtils.waitUntil(() -> TestUtils.children(videotheque(c).tous).equals("Alien.avi"));
	}

	//La ligne d'état et la barre de commandes sont en bas de la fenêtre
	@Test
	public void laLigneDEtatEtLaBarreDeCommandesEnBas() throws Exception {
		TelsaZoController c = TestUtils.start();
		TelsaZoView v = c.telsaZoView;
		TestUtils.waitUntil(() -> v.commandPan.getY() > 0);
		assertEquals("Aucune recherche en cours", v.searchPan.recherche.getText());
		assertEquals(v.mainPan.getHeight(), v.commandPan.getY() + v.commandPan.getHeight());
		assertEquals(v.mainPan.getWidth(), v.commandPan.getX() + v.commandPan.getWidth());
		assertEquals(v.commandPan.getY(), v.searchPan.getY());
		assertTrue(v.searchPan.recherche.isShowing() && v.commandPan.bPlay.isShowing());
	}

	//Modale, la fenêtre d'attente rend la main quand le thread l'a fermée ; sinon tout de suite
	@Test
	public void leDialogueDAttenteBloqueJusquALaFinDeSonProcessus() throws Exception {
		TelsaZoView v = TestUtils.start().telsaZoView;
		ProgressDialog modal = v.importDialog;
		boolean[] done = new boolean[2];
		Thread t = new Thread(() -> {
			done[0] = modal.isShowing();
			modal.dispose();
		});
		TestUtils.onEdt(() -> {
			modal.setAndStartThread(t);
			done[1] = !modal.isShowing();
		});
		assertTrue(done[0] && done[1]);

		CountDownLatch latch = new CountDownLatch(1);
		Thread download = new Thread(() -> {
			try {
				latch.await();
			} catch (InterruptedException e) {}
			v.downloadDialog.dispose();
		});
		TestUtils.onEdt(() -> v.downloadDialog.setAndStartThread(download));
		assertTrue(v.downloadDialog.isShowing());
		latch.countDown();
		TestUtils.waitUntil(() -> !v.downloadDialog.isShowing());
	}
}
