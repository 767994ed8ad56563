/*
 * Scrapes film details from the raw HTML of a film page held as one string, answering the same
 * ParserMovieInterface getters as the JSON parser. Each getter finds a fixed marker with indexOf,
 * cuts the page after it with substring, and keeps the text up to the next '<' or another end
 * mark. Getters that first check page.contains for their marker return a French placeholder when
 * it is missing. getTitreFilm, getCode and getLienImage search without that check.
 */
package model.siteParsers.allocine.data;

import model.siteParsers.ParserMovieInterface;

public class ParserMovieSite implements ParserMovieInterface {

	private String page;
	
	public ParserMovieSite(String page){
		this.page=page;
	}
	
	@Override
	public String getTitreFilm()
	{
		//Recherche le nom du film
		String recherche = "<spanclass=\"tt_r26 j_entity\"data-entity=";
		// The title is the text between the first '>' after the marker and the next '<'.
		int indexRecherche = page.indexOf(recherche)+recherche.length();

		String retour = page.substring(indexRecherche);

		retour=retour.substring(retour.indexOf(">")+1);
		retour=retour.substring(0, retour.indexOf("<"));
		return retour;
	}

	@Override
	public String getCode()
	{
		String recherche = "<spanclass=\"tt_r26 j_entity\"data-entity=";
		// The code is the text after '"cref" : ' up to the next space, searched only past the
		// title marker.
		String recherche2 = "\"cref\" : ";

		int indexRecherche = page.indexOf(recherche)+recherche.length();

		String retour = page.substring(indexRecherche);
	
		retour = retour.substring(retour.indexOf(recherche2)+recherche2.length());

		retour = retour.substring(0,retour.indexOf(" "));
		return retour;
	}
	@Override
	public String getLien()	{
		String code=getCode();
		if(code!=null){
			return "http://www.allocine.fr/film/fichefilm_gen_cfilm="+code+".html";
		}
		return null;
	}

	@Override
	public String getTitreOriginal() {
		String recherche = "<th>Titre original</th><td>";

		if(page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			String retour = page.substring(indexRecherche);

			retour = retour.substring(0, retour.indexOf("<"));

			// A cell containing PUBLIC is reported as '-', the same as a missing original title.
			if(retour.contains("PUBLIC"))
				return "-";
			return retour;
		}
		
		return "-";
	}

	@Override
	public String getDateDeSortie() {
		String recherche = "<span itemprop=\"datePublished\"";

		if(page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			String retour = page.substring(indexRecherche);

			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			return retour;
		}
		
		return "Date de sortie inconnue";
	}

	@Override
	public String getPublicType() {
		String recherche = "<span class=\"insist\">";
		String filmAPartirDe = "<span class=\"acLnk";
		String retour;

		if(!page.contains(recherche))
			return "Tous publics";

		int indexRecherche = page.indexOf(recherche) + recherche.length();
		retour=page.substring(indexRecherche);

		// An immediately closed span means no restriction. Text placed right after the tag is
		// taken up to the next '<'.
		if(retour.startsWith("</span>"))
			retour="Tous publics";
		else if(!retour.startsWith("<"))	// le texte directement dans le span
			retour = retour.substring(0,retour.indexOf("<"));
		else if (retour.contains(recherche)) {
			// When the span holds a nested tag, the text of that nested element, after its first
			// '>' and up to the next '<', is taken.
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
		}
		else if(retour.contains(filmAPartirDe)) {
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
		}

		return retour;
	}

	@Override
	public String getDuree() {
		String recherche = "<span itemprop=\"duration\"";

		if(page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			String retour = page.substring(indexRecherche);

			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			// Spaces are removed from the duration text, e.g. '1h 30min' becomes '1h30min'.
			retour = retour.replaceAll(" ","");
			return retour;

		}
		
		return "Durée inconnue";
	}

	@Override
	public String getGenre() {
		String recherche = "<span itemprop=\"genre\">";

		if(page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();

			String retour = page.substring(indexRecherche);

			retour = retour.substring(0,retour.indexOf("<"));
			return retour;

		}
		

		return "Genre inconnu";
	}

	@Override
	public String getRealisateur() {
		String recherche1 = "<span itemprop=\"director\"";
		String recherche2 = "<span itemprop=\"name\">";

		if(page.contains(recherche1))
		{
			int indexRecherche = page.indexOf(recherche1) + recherche1.length();
			String retour = page.substring(indexRecherche);

			// The director's name is the first name span after the director marker.
			indexRecherche = retour.indexOf(recherche2) + recherche2.length();

			retour = retour.substring(indexRecherche);

			retour = retour.substring(0, retour.indexOf("<"));

			return retour;

		}

		return "Réalisateur inconnu";
	}

	@Override
	public String getActeurs() {
		String actors = "<span itemprop=\"actors\"";
		String actorsName = "<span itemprop=\"name\">";
		String acteur = "";
		String acteurs = "";

		if(page.contains(actors))
		{
			String retour = page.substring(page.indexOf(actors));

			// Each pass jumps past the next name span and reads one name up to '<'. The loop stops
			// once no actors marker remains in the rest of the page.
			while(retour.contains(actors)){
				int indexActors = retour.indexOf(actorsName)+actorsName.length();

				retour=retour.substring(indexActors);
				acteur=retour.substring(0, retour.indexOf("<"));

				acteurs+=acteur+", ";
			}

			// Drops the trailing ', ', e.g. 'A, B, ' becomes 'A, B'.
			return acteurs.substring(0, acteurs.length()-2);

		}
		
		return "Acteurs inconnus";

	}

	@Override
	public String getSynopsis() {
		String recherche = "<p itemprop=\"description\">";

		if(page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			String retour = page.substring(indexRecherche);

			retour = retour.substring(0, retour.indexOf("</p>"));
			// Inner tags are stripped, keeping only the paragraph text up to the first '</p>'.
			retour = retour.replaceAll("<[^>]+>", "");
			return retour;

		}
		
			return "Synopsis indisponible";
	}

	@Override
	public String getNotePresse() {
		String retour = "Pas de notes";

		String recherche = "<span class=\"film_info fl\">";
		String recherche2 = "<span class=\"note\">";

		if (page.contains(recherche)) {
			
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			retour = page.substring(indexRecherche);
			
			// Only the first film_info block, up to its '</div>', is examined, and it must mention
			// 'Presse'.
			retour = retour.substring(0, retour.indexOf("</div>"));
			
			if(!retour.contains("Presse"))
				return "Pas de notes";
			else if (retour.contains(recherche2)) 
			{

				indexRecherche = retour.indexOf(recherche2)
						+ recherche2.length();
				retour = retour.substring(indexRecherche);

				retour = retour.substring(0, retour.indexOf("<"));

				double note = -1;

				// The page uses a decimal comma, so '3,5' becomes 3.5, is doubled to 7.0 and shown
				// as '7.0 / 10'. Unparsable text yields 'Pas de notes'.
				retour = retour.replace(',', '.');

				try {
					note = Double.parseDouble(retour);
				} catch (Exception e) {
					return "Pas de notes";
				}

				note *= 2;

				retour = note + " / 10";
			}
		}


		return retour;

	}

	@Override
	public String getNoteSpec() {
		String retour = "Pas de notes";

		String recherche = "<span class=\"film_info fl\">";
		String recherche2 = "<span class=\"note\">";

		if (page.contains(recherche)) {

			int indexRecherche = page.indexOf(recherche) + recherche.length();
			retour = page.substring(indexRecherche);


			// When the remaining page mentions both Presse and Spectateurs, the note is read from
			// the next film_info block instead. Without a second block there is no note.
			if (retour.contains("Presse") && retour.contains("Spectateurs")) {
				if (retour.contains(recherche)) {
					indexRecherche = retour.indexOf(recherche)
							+ recherche.length();
					retour = retour.substring(indexRecherche);
				} else
					return "Pas de notes";
			}


			retour = retour.substring(0, retour.indexOf("</div>"));

			if (retour.contains(recherche2)) {
				
				indexRecherche = retour.indexOf(recherche2)
						+ recherche2.length();
				retour = retour.substring(indexRecherche);
				retour = retour.substring(0, retour.indexOf("<"));

				double note = -1;

				retour = retour.replace(',', '.');

				try {
					note = Double.parseDouble(retour);
				} catch (Exception e) {
					return "Pas de notes";
				}

				note *= 2;

				// Doubled as in getNotePresse, e.g. '3,8' gives '7.6 / 10'.
				retour = note + " / 10";
			}
		}
		
	
		return retour;
	}

	@Override
	public String getLienImage() {
		String recherche = "<div class=\"poster\">";

		int indexRecherche = page.indexOf(recherche) + recherche.length();
		
		String retour = page.substring(indexRecherche);
		
		String recherche2 = "<img src='";
		
		int indexRecherche2 = retour.indexOf(recherche2) + recherche2.length();
		
		retour = retour.substring(indexRecherche2);
		
		// The poster URL is the single-quoted src of the first img after the poster div.
		retour=retour.substring(0, retour.indexOf("'"));

		
		return retour;
	}

}
