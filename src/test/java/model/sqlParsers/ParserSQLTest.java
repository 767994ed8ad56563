/*
 * Adds eight films straight into a temporary SQL database and checks how the press-rating,
 * viewer-rating and duration trees place them into bands.
 */
package model.sqlParsers;

import static org.junit.Assert.*;

import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import telsazo.TestUtils;

public class ParserSQLTest {

	/**
	 * Joins each node's child names with "|". For example, nodes holding "h, a" and "b" give "h,
	 * a|b". substring(1) drops the leading bar, so at least one node must be passed.
	 */
	static String bands(DefaultMutableTreeNode... nodes) {
		StringBuilder retour = new StringBuilder();
		for (DefaultMutableTreeNode node : nodes)
			retour.append("|").append(TestUtils.children(node));
		return retour.substring(1);
	}

	@Test
	public void lesNotesEtLesDureesSeRangentParTranche() throws Exception {
		ParserDatabaseSQL db = new ParserDatabaseSQL(Files.createTempDirectory("db") + "/db.myc", false);
		SQLTools t = db.connect();
		// The values sit on both sides of band edges: 1,9 goes to pMauvais, 2.0 and 4.9 to pMoyen,
		// and 5.0 to pBon. A 1h19min film is alone in moins120, while 1h20min starts moins150. The
		// null and empty durations land in plus220 next to 2h20min.
		String[][] films = {{"a", "Pas de notes", "1h19min"}, {"b", "1,9 / 10", "1h20min"}, {"c", "2.0 / 10", "1h49min"},
				{"d", "4.9 / 10", "1h50min"}, {"e", "5.0 / 10", "2h19min"}, {"f", "7.0 / 10", "2h20min"}, {"g", "8.0 / 10", ""}, {"h", null, null}};
		for (String[] film : films) {
			InfoArchitecture i = new InfoArchitecture();
			i.titre = film[0];
			i.notePresse = i.noteSpec = film[1];
			i.duree = film[2];
			db.AddFilm(t, film[0], film[0], i);
		}
		MyVideotheque v = db.getFilmTreeWithClassement(t, "presse");
		assertEquals("h, a|b|c, d|e|f|g", bands(v.pPasNote, v.pMauvais, v.pMoyen, v.pBon, v.pTresBon, v.pExcellent));
		v = db.getFilmTreeWithClassement(t, "spec");
		assertEquals("h, a|b|c, d|e|f|g", bands(v.sPasNote, v.sMauvais, v.sMoyen, v.sBon, v.sTresBon, v.sExcellent));
		v = db.getFilmTreeWithDuree(t);
		assertEquals("a|b, c|d, e|h, g, f", bands(v.moins120, v.moins150, v.moins220, v.plus220));
		db.close(t);
	}
}
