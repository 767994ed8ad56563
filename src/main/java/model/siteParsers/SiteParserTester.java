package model.siteParsers;

import java.util.ArrayList;

/**
 * Prépare une liste de pages IMDB servant à tester la récupération des données.
 */
public class SiteParserTester {
   public static void main(String[] args) {
	   
	   ArrayList<String> tests = new ArrayList<String>();
	   // Each entry is a title page address on the French IMDB site, identified by its tt code.
	   tests.add("http://www.imdb.fr/title/tt0499549/");
	   tests.add("http://www.imdb.fr/title/tt0133093/");
	   tests.add("http://www.imdb.fr/title/tt1064932/");
	   tests.add("http://www.imdb.fr/title/tt0270980/");
	}
}
