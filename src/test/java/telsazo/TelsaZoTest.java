/*
 * Starts the program on two videos and one text file, then checks the window title and that only
 * the videos are listed, all of them still unfound.
 */
package telsazo;

import static org.junit.Assert.assertEquals;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import controller.TelsaZoController;
import model.collections.MyVideotheque;

public class TelsaZoTest {

	//Le lancement liste les vidéos du dossier courant dans la vidéothèque, pas les autres fichiers
	@Test
	public void leLancementListeLesVideosDuDossier() throws Exception {
		TelsaZoController controller = TestUtils.start("Matrix.avi",
				"Le.Fabuleux.Destin.d.Amelie.Poulain.2001.FRENCH.DVDRip.XviD.avi", "notes.txt");

		// The title carries the program version.
		assertEquals("telsaZo v1.11", controller.telsaZoView.getTitle());
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) controller.telsaZoModel.treeModel.getRoot();
		MyVideotheque v = (MyVideotheque) root.getChildAt(0);
		assertEquals("myVideotheque", TestUtils.children(root));
		// notes.txt is absent because it isn't a video, and the names are sorted.
		assertEquals("Le.Fabuleux.Destin.d.Amelie.Poulain.2001.FRENCH.DVDRip.XviD.avi, Matrix.avi", TestUtils.children(v.tous));
		// Nothing has been searched yet, so every film is also in introuves.
		assertEquals(TestUtils.children(v.tous), TestUtils.children(v.introuves));
	}
}
