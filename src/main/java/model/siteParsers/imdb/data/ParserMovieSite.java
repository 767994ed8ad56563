/*
 * Extracts movie details from the HTML text of a title page using plain string searches. Each
 * getter finds a fixed marker with indexOf and cuts the text that follows up to a delimiter, such
 * as a double quote or the next "<". When the marker is missing, the getter returns a readable
 * default instead. The page is stored once and only read, so the getters can run in any order;
 * getCode alone builds on another getter, parsing the link from getLien.
 */
package model.siteParsers.imdb.data;

import model.siteParsers.ParserMovieInterface;

public class ParserMovieSite implements ParserMovieInterface
{
	/**
	 * Full HTML text searched by every getter; never changed after construction.
	 */
	private String page;
	
	public ParserMovieSite(String page)
	{
		this.page = page;
	}

	@Override
	public String getTitreFilm()
	{
		String recherche = "<title>";
		int indexRecherche = page.indexOf(recherche)+recherche.length();
		if (page.contains(recherche))
		{
			String retour = page.substring(indexRecherche);
			retour = retour.substring(0,retour.indexOf("<"));
			// The title ends at the first "<" after the title tag, and the suffix is cut, so
			// "Movie (1995) - IMDb" becomes "Movie (1995)".
			if (retour.contains(" - IMDb"))
				return retour.substring(0,retour.indexOf(" - IMDb"));
			else
				return retour;
		}
		else
			return "Titre indisponible";
	}

	@Override
	public String getLien()
	{
		String recherche = "<link rel=\"canonical\" href=\"";
		// Returns null rather than a default text when there is no canonical link, and getCode
		// depends on that null.
		if (!page.contains(recherche))
			return null;
		int indexRecherche = page.indexOf(recherche)+recherche.length();
		String retour = page.substring(indexRecherche);
		retour = retour.substring(0,retour.indexOf("\""));
		return retour;
	}

	@Override
	public String getTitreOriginal()
	{
		String recherche = "<span class=\"title-extra\">";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			// Reads up to the first " <" after the span; a value containing "PUBLIC" counts as no
			// original title and gives "-", like a missing span.
			retour = retour.substring(0,retour.indexOf(" <"));
			if (retour.contains("PUBLIC"))
				return "-";
			return retour;
		}
		else
			return "-";
	}

	@Override
	public String getDateDeSortie()
	{
		String recherche = "<time itemprop=\"datePublished\" datetime=\"";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			// Skips past the ">" that closes the time tag, so the visible text up to the next "<"
			// is returned instead of the datetime attribute.
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			return retour;
		}
		else if (page.contains(recherche="<a href=\"/year"))
		{
			// Fallback: the link text of the first year link on the page.
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			return retour;
		}
		else
			return "Date de sortie inconnue";
	}

	@Override
	public String getPublicType()
	{
		String recherche = "class=\"absmiddle\" title=\"";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			retour = retour.substring(0,retour.indexOf("\""));
			// The title attribute holds a rating code; known codes get their meaning appended,
			// both "NC_17" and "NC-17" map to one label, and unknown codes are returned unchanged.
			if (retour.equals("G"))
				retour = "G (General Audiences)";
			else if (retour.equals("PG"))
				retour = "PG (Parental Guidance)";
			else if (retour.equals("PG_13"))
				retour = "PG-13 (Parents Strongly Cautioned)";
			else if (retour.equals("R"))
				retour = "R (Restricted)";
			else if (retour.equals("NC_17") || retour.equals("NC-17"))
				retour = "NC-17 (No One Under 17 Admitted)";
			return retour;
		}
		else
			return "Tous publics";
	}

	@Override
	public String getDuree()
	{
		String recherche = "<time itemprop=\"duration\" datetime=\"";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			// Spaces are removed and the digits before "min" are parsed: "142 min" gives 142, 142
			// / 60 = 2 and 142 % 60 = 22, so "2h22min"; 65 minutes gives "1h05min" thanks to the
			// two-digit padding.
			retour = retour.replaceAll(" ", "");
			try
			{
				int min = Integer.parseInt(retour.substring(0,retour.indexOf("min")));
				int h = min / 60;
				min = min % 60;
				retour = h + "h" + String.format("%02d", min) + "min";
				retour = retour.replace("\r\n", "");
				return retour;
			}
			catch (Exception e)
			{
				// Text without "min" or without a number makes substring or parseInt throw, which
				// ends here.
				return "Durée inconnue";
			}
		}
		else if (page.contains(recherche="<div class=\"infobar\">"))
		{
			// Fallback when there is no duration tag: the text after the next ">" following the
			// infobar opening goes through the same conversion.
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			retour = retour.replaceAll(" ", "");
			try
			{
				int min = Integer.parseInt(retour.substring(0,retour.indexOf("min")));
				int h = min / 60;
				min = min % 60;
				retour = h + "h" + String.format("%02d", min) + "min";
				retour = retour.replace("\r\n", "");
				return retour;
			}
			catch (Exception e)
			{
				return "Durée inconnue";
			}
		}
		else
			return "Durée inconnue";
	}

	@Override
	public String getGenre()
	{
		String recherche = "<h4 class=\"inline\">Genres:</h4>";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			// Only the first element's text after the Genres heading is taken, so at most one
			// genre is returned.
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			return retour;
		}
		else
			return "Genre inconnu";
	}

	@Override
	public String getRealisateur()
	{
		String recherche = "itemprop=\"director\"";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			retour = retour.substring(retour.indexOf(">")+1);
			retour = retour.substring(0,retour.indexOf("<"));
			return retour;
		}
		else
			return "Réalisateur inconnu";
	}

	@Override
	public String getActeurs()
	{
		String actors = "itemprop=\"actors\"";
		String acteur = "";
		String acteurs = "";
		if (page.contains(actors))
		{
			String retour = page;
			// Each pass cuts the working copy at the next actor attribute and then past its ">",
			// so the next check sees only later occurrences and the loop ends after the last one.
			while (retour.contains(actors))
			{
				retour = retour.substring(retour.indexOf(actors));
				retour = retour.substring(retour.indexOf(">")+1);
				acteur = retour.substring(0,retour.indexOf("<"));
				acteurs += acteur +", ";
			}
			// Removes the trailing ", " of the last name, so "A, B, " becomes "A, B".
			return acteurs.substring(0,acteurs.length()-2);
		}
		else
			return  "Acteurs inconnus";
	}

	@Override
	public String getSynopsis()
	{
		String recherche = "<h2>Storyline</h2>";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			String start = "<span>";
			// The Storyline section is used only when its content starts directly with "<span>";
			// otherwise control falls through to the description paragraph.
			if (retour.startsWith(start))
			{
				String pString = "<p>";
				retour = retour.substring(retour.indexOf(pString)+pString.length());
				retour = retour.substring(0,retour.indexOf("</p>"));
				// Strips inner tags such as links from the first paragraph of the section.
				retour = retour.replaceAll("<[^>]+>", "");
				return retour;
			}
		}
		recherche = "<p itemprop=\"description\">";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			retour = retour.substring(0,retour.indexOf("</p>"));
			return retour;
		}
		else
			return "Synopsis indisponible";
	}

	@Override
	public String getNotePresse()
	{
		return "Pas de notes";
	}

	@Override
	public String getNoteSpec()
	{
		String retour = "Pas de notes";
		String recherche = "<span itemprop=\"ratingValue\">";
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			retour = page.substring(indexRecherche);
			// "7.5" becomes "7.5 / 10"; without the rating span the result stays "Pas de notes".
			retour = retour.substring(0, retour.indexOf("</span>"));
			retour += " / 10";
		}
		return retour;
	}

	@Override
	public String getLienImage()
	{
		String recherche = "<td rowspan=\"2\" id=\"img_primary\">";
		String img = "<img src=\"";
		String endTd = "</td>";
		
		if (page.contains(recherche))
		{
			int indexRecherche = page.indexOf(recherche)+recherche.length();
			String retour = page.substring(indexRecherche);
			// The img must come before the first "</td>" after the cell opens, so an image from a
			// later cell is never taken; if there is no "</td>", its index is -1 and the method
			// returns null.
			if (retour.indexOf(img) >= 0 && retour.indexOf(img) < retour.indexOf(endTd))
			{
				retour = retour.substring(retour.indexOf(img)+img.length());
				retour = retour.substring(0,retour.indexOf("\""));
				return retour;
			}
		}
		return null;
	}

	@Override
	public String getCode()
	{
		String lien = getLien();
		if (lien != null)
		{
			String search = "title/";
			// Returns the segment between "title/" and the last "/" of the link, so
			// ".../title/abc/" gives "abc".
			return lien.substring(lien.indexOf(search)+search.length(),lien.lastIndexOf("/"));
		}
		return null;
	}
}
