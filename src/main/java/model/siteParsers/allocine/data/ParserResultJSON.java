/*
 * Reads a JSON search response, keeps the array found under feed.movie, and exposes the fields of
 * one selected entry through the movie-parser getters. The constructor parses the text and, when
 * at least one entry exists, selects entry 0, so callers can read fields at once or pick another
 * entry with setItemIndex first. Every getter reads the shared item field. Text fields fall back
 * to fixed French placeholders, getLienImage returns null when there is no poster link, and six
 * interface getters return null outright.
 */
package model.siteParsers.allocine.data;

import model.siteParsers.ParserMovieInterface;
import model.utils.GlobalUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ParserResultJSON implements ParserMovieInterface 
{
	private JSONParser parser=new JSONParser();
	
	private JSONObject jsonObject;
	
	private JSONObject feed;
	
	private JSONArray movies;
	
	/**
	 * Entry read by every getter; it stays null until setItemIndex runs, which the constructor
	 * only does when there is at least one result.
	 */
	private JSONObject item;
	
	/**
	 * Constructeur : lit le texte JSON et en extrait la liste des films
	 * @param text
	 */
	public ParserResultJSON(String text)
	{
		try
		{
			// Malformed text throws ParseException, which is caught below and leaves all fields
			// null.
			this.jsonObject = (JSONObject) this.parser.parse(text);
			
			this.feed = (JSONObject) this.jsonObject.get("feed");
			
			// movies is only read when both the root and feed exist; otherwise it stays null and
			// getNbResults reports -1.
			if(this.isInitialized())
			{
				this.movies = (JSONArray) this.feed.get("movie");
			}
			
			// Si on a au moins un résultat
			if(this.getNbResults() > 0)
			{
				this.setItemIndex(0);
			}
		}
		catch(ParseException e){e.printStackTrace();}
	}
	
	public boolean isInitialized()
	{
		if((this.jsonObject != null) && (this.feed != null))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns -1 rather than 0 when no movie array was found, so callers testing > 0 treat both
	 * cases as having no results.
	 */
	public int getNbResults()
	{
		if(this.movies != null)
		{
			return this.movies.size();
		}
		
		return -1;
	}
	
	/**
	 * Index must lie in 0..getNbResults()-1; JSONArray is a java.util.List, so an index out of
	 * range throws IndexOutOfBoundsException.
	 */
	public void setItemIndex(int index)
	{
		this.item = (JSONObject) this.movies.get(index);
	}
	
    /**
     * Retourne le titre du film
     * */
    public String getTitreFilm(){
    	String retour = (String) this.item.get("title");
    	
    	if(retour != null)
		{
    		return retour;
		}
    	
    	return "Titre inconnu";
    }
	
    /**
     * Retourne le titre original du film
     * */
    public String getTitreOriginal(){
    	String retour = (String) this.item.get("originalTitle");
    	
    	if(retour != null)
		{
    		return retour;
		}
    	
    	return "Titre original inconnu";  
    }
    
    /**
     * Retourne le lien de l'affiche du film
     * */
    public String getLienImage(){

    	// The poster is a nested object whose href holds the image link; a missing object and a
    	// missing href both give null.
    	JSONObject link = (JSONObject) this.item.get("poster");
    	
    	if (link == null) {
    		return null;
		}
    	
    	String href = (String)link.get("href");
    	
    	if(href != null)
		{
    		return href;
		}
    	
    	return null;
    }
	
    /**
     * Retourne l'année de production du film
     * */
    public String getProductionYear(){
    	// productionYear is cast to String, so it has to be a JSON string; a numeric value would
    	// throw ClassCastException.
    	String retour = (String) this.item.get("productionYear");
    	
    	if(retour != null)
		{
    		return retour;
		}
    	
    	return "Année de production inconnue";
    }

    
    /**
     * Retourne la date de sortie du film
     * */
    public String getDateDeSortie(){

    	JSONObject release = (JSONObject) this.item.get("release");
    	
    	if(release != null)
		{
    		String retour = (String) release.get("releaseDate");
    		
    		if(retour != null)
    		{
    			return GlobalUtils.getReleaseDateToString(retour);
    		}		
		}
    	
    	return "Date de sortie inconnue";
    }
    
    /**
     * Retourne le réalisateur du film
     * */
    public String getRealisateur(){

    	// castingShort holds the directors as one string, not a list; actors are read from the
    	// same object below.
    	JSONObject real = (JSONObject) this.item.get("castingShort");
    	
    	if(real != null)
    	{
    		String retour = (String) real.get("directors");
        	
        	if(retour != null)
    		{
        		return retour;
    		}
    	}
 
    	return "Realisateur inconnu";
    }
    
    /**
     * Retourne les acteurs du film
     * */
    public String getActeurs(){

    	JSONObject actors = (JSONObject) this.item.get("castingShort");
    	
    	if(actors != null)
    	{
    		String retour = (String) actors.get("actors");
        	
        	if(retour != null)
    		{
        		return retour;
    		}
    	}
 
    	return "Acteurs inconnus";
    }
    
    public String getCode()
    {
    	try
    	{
			// json-simple parses integral JSON numbers as Long, so the cast matches a numeric
			// code; any other type ends in the catch and yields an empty string.
			Long code = (Long) this.item.get("code");
			
			if(code == null)
			{
				return "";
			}
			
			return code.toString();
    	}
    	catch(Exception e)
    	{
    		return "";
    	}
	}
    
 
    /**
     * Retourne le lien de la fiche allociné du film
     * */
    public String getLien()
    {
    	String code = getCode();
    	if(code != null){
    		return "http://www.allocine.fr/film/fichefilm_gen_cfilm=" + code + ".html";
    	}
    	else{
    		return null;
    	}
    }

	/**
	 * These six getters read nothing from the search entry and return null, so callers must accept
	 * null for certificate, runtime, genre, synopsis and both ratings.
	 */
	@Override
	public String getPublicType()
	{
		return null;
	}

	@Override
	public String getDuree()
	{
		return null;
	}

	@Override
	public String getGenre()
	{
		return null;
	}

	@Override
	public String getSynopsis()
	{
		return null;
	}

	@Override
	public String getNotePresse()
	{
		return null;
	}

	@Override
	public String getNoteSpec()
	{
		return null;
	}
}
