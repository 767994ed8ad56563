/*
 * Checks that the basic and the advanced title filters of MovieSearch reduce the same noisy
 * release file name to one plain lowercase title.
 */
package model;

import static org.junit.Assert.*;

import org.junit.Test;

import controller.TelsaZoController;
import telsazo.TestUtils;

public class MovieSearchTest {

	static MovieSearch search(TelsaZoController c, String filename) {
		MovieSearch s = new MovieSearch(c, c.treeController.getVideotheque(0), 0, filename, false, true);
		// The key is the whole file name, with its dots, year, language and rip tags, so the
		// filters must remove all of them.
		s.setTitleKey(filename);
		return s;
	}

	@Test
	public void lesTitresFiltresOtentLeBruitDuNomDeFichier() throws Exception {
		TelsaZoController c = TestUtils.start();
		MovieSearch amelie = search(c, "Le.Fabuleux.Destin.d.Amelie.Poulain.2001.FRENCH.DVDRip.XviD.avi");
		assertEquals("le fabuleux destin d amelie poulain", amelie.getBasicFilteredTitleKey().trim());
		assertEquals("le fabuleux destin d amelie poulain", amelie.getAdvancedFilteredTitleKey().trim());
	}
}
