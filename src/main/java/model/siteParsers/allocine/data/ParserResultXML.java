package model.siteParsers.allocine.data;

import java.io.StringReader;

import model.utils.GlobalUtils;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Reads an XML search result. Unlike ParserResultJSON it keeps no current item: callers fetch an
 * element with getMovie and pass it to each getter.
 */
public class ParserResultXML {
	
	private Namespace NS = Namespace.getNamespace("http://www.allocine.net/v6/ns/");
	
	private Document document;
    private Element racine;

    /**
	 * Constructeur : lit le texte XML et le met dans un document
	 * @param text
	 */
	public ParserResultXML(String text){
        //creation d'un SAXBuilder
        SAXBuilder sxb = new SAXBuilder();
        //pas de résolution d'entités externes
        sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try
        {
            //construction du document à partir du texte
            document = sxb.build(new StringReader(text));
        }
        catch(Exception e){e.printStackTrace();}

        //initialisation de l'element racine
        if(document != null)
        	racine = document.getRootElement();
	}
	
	public int getNbResults(){
		// A document that failed to parse counts as zero results.
		if(racine == null)
			return 0;
		String nb = racine.getChildText("totalResults", NS);
		// A missing totalResults makes parseInt throw NumberFormatException to the caller. The
		// count is the server's figure and is not checked against the movie children that getMovie
		// indexes.
		return Integer.parseInt(nb);
	}
	
	public Element getMovie(int i){
		// Throws IndexOutOfBoundsException when i is not below the number of movie children.
		return (Element) racine.getChildren("movie", NS).get(i);
	}
	
	/**
     * Retourne le titre du film
     * */
    public String getTitle(Element e){
    	String retour = null;
    	try{
    		retour = e.getChildText("title", NS);
    	}catch(Exception e1){}
    	if(retour != null){
    		return retour;
    	}
    	return "Titre inconnu";
    }
	
    /**
     * Retourne le titre original du film
     * */
    public String getOriginalTitle(Element e){
    	String retour = null;
    	try{
    		retour = e.getChildText("originalTitle", NS);
    	}catch(Exception e1){}
    	if(retour != null){
    		return retour;
    	}
    	return "Titre original inconnu";  
    }

    /**
     * Retourne le lien de l'affiche du film
     * */
    public String getAffiche(Element e){
    	try{
    		return e.getChild("poster", NS).getAttributeValue("href");
    	}
    	catch(Exception e1){return null;}
    }
    
    /**
     * Retourne l'année de production du film
     * */
    public String getProductionYear(Element e){
    	String retour = null;
    	try{
    		retour = e.getChildText("productionYear", NS);
    	}catch(Exception e1){}
    	if(retour != null){
    		return retour;
    	}
    	return "Année de production inconnue";
    }

    
    /**
     * Retourne la date de sortie du film
     * */
    public String getReleaseDate(Element e){
    	String retour = null;
    	try{
    		retour = e.getChild("release", NS).getChildText("releaseDate", NS);
    		// If reformatting throws, retour keeps the raw releaseDate text. Only a missing
    		// release or date gives the default.
    		retour = GlobalUtils.getReleaseDateToString(retour);
    	}catch(Exception e1){}
    	if(retour != null){
    		return retour;
    	}
    	return "Date de sortie inconnue";
    }
    
    /**
     * Retourne le réalisateur du film
     * */
    public String getRealisateur(Element e){
    	String retour = null;
    	try{
    		retour = e.getChild("castingShort", NS).getChildText("directors", NS);
    	}catch(Exception e1){}
    	if(retour != null){
    		return retour;
    	}
    	return "Realisateur inconnu";
    }
    
    /**
     * Retourne les acteurs du film
     * */
    public String getActeurs(Element e){
    	String retour = null;
    	try{
    		retour = e.getChild("castingShort", NS).getChildText("actors", NS);
    	}catch(Exception e1){}
    	if(retour != null){
    		return retour;
    	}
    	return "Acteurs inconnus";
    }
    
    public String getMovieId(Element e){
    	// There is no catch here: a null element throws NullPointerException, and a missing code
    	// gives null.
    	return e.getAttributeValue("code");
    }
}
