/*
 * Reads movie fields from an XML response: a single document when searching by id, or a list of
 * search results otherwise. The constructor parses the text, chooses the mode from the root
 * element's name and points item at the entry the getters read. SetItemIndex moves item to another
 * result in a list. Each getter wraps its lookup in a try block, so an unset item or a missing
 * element gives a default text instead of an exception.
 */
package model.siteParsers.imdb.data;

import java.io.StringReader;
import java.util.List;

import model.siteParsers.ParserMovieInterface;
import model.utils.GlobalUtils;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ParserMovieXML implements ParserMovieInterface
{
	private Document document;
	private Element racine;
	/**
	 * Stays null after a parse failure, a root name that does not match the mode, or an empty
	 * list, which IsError reports.
	 */
	private Element item;

	public boolean ValidXML = false;
	public boolean ResultList = false;
	
	public ParserMovieXML(String xml)
	{
		this(xml, false);
	}
	
	public ParserMovieXML(String xml, boolean searchById)
	{
		SAXBuilder sxb = new SAXBuilder();
		try
		{
			// Refuse external entities and DTDs from the remote document
			sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = sxb.build(new StringReader(xml));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		racine = document.getRootElement();
		// Root names are compared in lower case, and the root must match the mode chosen by
		// searchById; otherwise ValidXML stays false.
		if (racine.getName().toLowerCase().equals("imdbdocument") && searchById)
		{
			ResultList = false;
			ValidXML = true;
			item = racine;
		}
		else if (racine.getName().toLowerCase().equals("imdbdocumentlist") && !searchById)
		{
			ResultList = true;
			ValidXML = true;
			if (getNbResults() > 0)
				SetItemIndex(0);
		}
	}
	
	public void SetItemIndex(int index)
	{
		// The index must lie between 0 and getNbResults() - 1; in single-document mode nothing
		// happens.
		if(ResultList)
			item = (Element)racine.getChildren().get(index);
	}
	
	public boolean IsError()
	{
		if(racine == null || item == null || racine.getChild("error")!=null)
		{
			return true;
		}
		return false;
	}
	
	public int getNbResults()
	{
		return racine.getChildren().size();
	}

	@Override
	public String getTitreFilm()
	{
		try
		{
			// getChildText gives null when item lacks a title child; the default text only covers
			// a null item.
			return item.getChildText("title");
		}
		catch (Exception e)
		{
			return "Titre inconnu";
		}
	}

	@Override
	public String getTitreOriginal()
	{
		try
		{
			return item.getChild("also_known_as").getChildText("item");
		}
		catch (Exception e)
		{
			return "Titre original inconnu";
		}
	}

	@Override
	public String getDateDeSortie()
	{
		try
		{
			return GlobalUtils.getImdbReleaseDateToString(item.getChildText("release_date"));
		}
		catch (Exception e)
		{
			return "Date de sortie inconnue";
		}
	}

	@Override
	public String getDuree()
	{
		try
		{
			String text = item.getChild("runtime").getChildText("item");
			// "142 min" yields 142; text without " min" makes substring throw and gives the
			// default.
			int minutes = Integer.parseInt(text.substring(0,text.indexOf(" min")));
			return GlobalUtils.getMinutesInHeures(minutes);
		}
		catch (Exception e)
		{
			return "Durée inconnue";
		}
	}

	@Override
	public String getGenre()
	{
		try
		{
			return item.getChild("genres").getChildText("item");
		}
		catch (Exception e)
		{
			return "Genre inconnu";
		}
	}

	@Override
	public String getSynopsis()
	{
		try
		{
			return item.getChildText("plot");
		}
		catch (Exception e)
		{
			return "Synopsis indisponible";
		}
	}

	@Override
	public String getRealisateur()
	{
		try
		{
			return item.getChild("directors").getChildText("item");
		}
		catch (Exception e)
		{
			return "Réalisateur inconnu";
		}
	}

	@Override
	public String getActeurs()
	{
		try
		{
			String retour = "";
			List<?> actors = item.getChild("actors").getChildren();
			// Keeps at most four names, each followed by ", ", then adds "...", so actors A and B
			// give "A, B, ...".
			int nbActors = 4;
			if (actors.size() < nbActors)
				nbActors = actors.size();
			for (int i = 0; i < nbActors; i++)
			{
				retour += ((Element)actors.get(i)).getText()+ ", ";
			}
			return retour+"...";
		}
		catch (Exception e)
		{
			return "Acteurs inconnus";
		}
	}

	@Override
	public String getPublicType()
	{
		try
		{
			return GlobalUtils.getRating(item.getChildText("rated"));
		}
		catch (Exception e)
		{
			return "Tous publics";
		}
	}

	@Override
	public String getLienImage()
	{
		try
		{
			return item.getChildText("poster");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public String getNoteSpec()
	{
		try
		{
			// Checked so that a missing rating gives the default text rather than "null / 10".
			if (item.getChildText("rating") == null)
				return "Pas de notes";
			return item.getChildText("rating")+ " / 10";
		}
		catch (Exception e)
		{
			return "Pas de notes";
		}
	}

	@Override
	public String getNotePresse()
	{
		return "Pas de notes";
	}

	@Override
	public String getCode()
	{
		try
		{
			return item.getChildText("imdb_id");
		}
		catch (Exception e)
		{
			return "";
		}
	}

	@Override
	public String getLien()
	{
		try
		{
			return item.getChildText("imdb_url");
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
