package model;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import controller.TelsaZoController;
import telsazo.TestUtils;

public class MovieSearchTest {

	static MovieSearch search(TelsaZoController c, String filename) {
		MovieSearch s = new MovieSearch(c, c.treeController.getVideotheque(0), 0, filename, false, true);
		s.setTitleKey(filename);
		return s;
	}

	@Test
	public void lesTitresFiltresOtentLeBruitDuNomDeFichier() throws Exception {
		TelsaZoController c = TestUtils.start();
		MovieSearch amelie = search(c, "Le.Fabuleux.Destin.d.Amelie.Poulain.2001.FRENCH.DVDRip.XviD.avi");
		assertEquals("le fabuleux destin d amelie poulain", amelie.getBasicFilteredTitleKey().trim());
		assertEquals("le fabuleux destin d amelie poulain", amelie.getAdvancedFilteredTitleKey().trim());

		//Les mots-cles supprimes des parametres ne servent qu'au filtre avance
		MovieSearch matrix = search(c, "Matrix.CD1.KLAXXON.avi");
		assertEquals("matrix klaxxon", matrix.getBasicFilteredTitleKey().trim());
		assertEquals("matrix klaxxon", matrix.getAdvancedFilteredTitleKey().trim());
		c.configController.setKeywordsDeleted(new ArrayList<String>(Arrays.asList("klaxxon")));
		assertEquals("matrix", matrix.getAdvancedFilteredTitleKey().trim());
		c.configController.setKeywordsDeleted(new ArrayList<String>());
		assertNull(c.configController.getKeywordsDeleted());
	}
}
