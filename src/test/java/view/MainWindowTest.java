/*
 * These are end-to-end tests of the main window. Each test starts the application through
 * TestUtils.start with the named media files, drives Swing components directly, then checks the
 * tree model, the menus or the file system. The helpers work together: videotheque takes the first
 * child of the model's tree root, film looks a name up under its tous node, and select sets the
 * JTree selection from that node's path. The first test closes the controller and calls
 * TelsaZo.start again, so it expects display settings to survive close and be read back by a fresh
 * start.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import controller.TelsaZoController;
import model.collections.MyVideotheque;
import telsazo.TelsaZo;
import telsazo.TestUtils;
import view.menu.MenuDisplay;

public class MainWindowTest {

	private static MyVideotheque videotheque(TelsaZoController c) {
		// The cast assumes the first child of the tree root is a MyVideotheque; any other node
		// type throws ClassCastException.
		return (MyVideotheque) c.telsaZoModel.getTreeRoot().getChildAt(0);
	}

	private static void select(TelsaZoController c, DefaultMutableTreeNode node) throws Exception {
		JTree tree = c.telsaZoView.filmsDisposPan.filmsDispos.tree;
		// getPath gives the chain from the root down to the node, so the node must already be
		// attached under the tree's root for the selection to match a visible row.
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
		// Each of the first five menu titles is followed by a space, which is why the expected
		// string ends with one.
		for (int i = 0; i < 5; i++)
			labels += menu.getMenu(i).getText() + " ";
		assertEquals("Fichier Options Paramètres Affichage Aide ", labels);
		assertTrue(Arrays.asList(menu.fichier.getMenuComponents()).contains(menu.fichier.massRename));

		MenuDisplay m = menu.display;
		select(c, videotheque(c).tous);
		TestUtils.onEdt(() -> {
			// v100 is clicked first, then each toggle is clicked exactly once, flipping it from
			// its default; after the restart only jaquettesFullScreen is expected to end up
			// selected.
			m.v100.doClick();
			for (javax.swing.JMenuItem item : new javax.swing.JMenuItem[] { m.paginatedView, m.printNbElements,
					m.propertiesShowed, m.jaquettesFullScreen, m.resizeImage, m.auHasardLaunch })
				item.doClick();
		});
		// The empty task goes through onEdt so that events queued by the clicks above run before
		// the assertions read component state.
		TestUtils.onEdt(() -> {});
		assertFalse(m.viewPerPages.isEnabled());
		// With the element count toggled, the videotheque node's label is just its bare name, with
		// nothing appended.
		assertEquals("myVideotheque", videotheque(c).toString());
		assertFalse(c.telsaZoModel.propertiesShowed);

		TestUtils.onEdt(c::close);
		MenuDisplay d = TelsaZo.start().telsaZoView.menu.display;
		assertTrue(d.v100.isSelected());
		assertFalse(d.paginatedView.isSelected() || d.viewPerPages.isEnabled() || d.printNbElements.isSelected()
				|| d.propertiesShowed.isSelected() || d.resizeImage.isSelected() || d.auHasardLaunch.isSelected());
		assertTrue(d.jaquettesFullScreen.isSelected());
	}

	//Fichier → "Supprimer le fichier" efface le fichier après l'avertissement, et l'arbre suit
	@Test
	public void leMenuSupprimerEffaceLeFichierEtSonNoeud() throws Exception {
		TelsaZoController c = TestUtils.start("Matrix.avi", "Alien.avi");
		c.configController.setAutomaticSearch(false);
		select(c, film(c, "Matrix.avi"));
		TestUtils.later(c.telsaZoView.menu.fichier.deleteFilm::doClick);
		// answer presses the localized Yes button of the warning and returns its text, which must
		// name the file being deleted.
		assertTrue(TestUtils.answer(UIManager.getString("OptionPane.yesButtonText")).contains("Matrix.avi"));
		// Deletion happens only after the warning is answered, so the test polls instead of
		// checking once.
		TestUtils.waitUntil(() -> !new File("Matrix.avi").exists());
		TestUtils.waitUntil(() -> TestUtils.children(videotheque(c).tous).equals("Alien.avi"));
	}
}
