package model.siteParsers.allocine.data;

import java.io.StringReader;
import java.text.DecimalFormat;

import model.siteParsers.ParserMovieInterface;
import model.utils.GlobalUtils;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Reads one movie document from the XML API. Every getter swallows exceptions and returns a fixed
 * text (or null for links and code), so a document that failed to parse yields only defaults.
 */
public class ParserMovieXML implements ParserMovieInterface {

	/**
	 * Children are looked up in this namespace only; elements in no namespace or in another one
	 * are not found.
	 */
	private Namespace NS = Namespace.getNamespace("http://www.allocine.net/v6/ns/");
	
	private Document document;
    private Element racine;

    /**
	 * Constructeur : lit le texte XML et le met dans un document
	 * @param text
	 */
	public ParserMovieXML(String text){
        //creation d'un SAXBuilder
        SAXBuilder sxb = new SAXBuilder();
        //pas de résolution d'entités externes
        sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // On a parse error, document stays null and racine is never set. The getters then hit a
        // NullPointerException, and their catch turns it into the default.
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

	/**
     * Retourne le titre du film
     * */
    public String getTitreFilm(){
    	try{
	    	String retour = racine.getChildText("title", NS);
	    	// Dividing by zero throws ArithmeticException. This sends a missing title to the catch
	    	// and its default text. The later getters use the same jump.
	    	if(retour == null){int i = 2/0;}
	    	return retour;
    	}catch(Exception e){return "Titre inconnu";}
    }
	
    /**
     * Retourne le titre original du film
     * */
    public String getTitreOriginal(){
    	try{
    		// There is no null check, so a missing originalTitle returns null. The default text
    		// only comes when racine is null.
    		return racine.getChildText("originalTitle", NS);
    	}catch(Exception e){return "Titre original inconnu";}
    }
    
    /**
     * Retourne la date de sortie du film
     * */
    public String getDateDeSortie(){
    	try{
	    	String retour = racine.getChild("release", NS).getChildText("releaseDate", NS);
	
	    	return GlobalUtils.getReleaseDateToString(retour);
    	}catch(Exception e){return "Date de sortie inconnue";}
    }
    
    /**
     * Retourne la durée du film
     * */
    public String getDuree(){
    	try{
	    	String nb = racine.getChildText("runtime", NS);
	
	    	// runtime is in seconds, and integer division drops the remainder: 5430 gives 90
	    	// minutes. A missing value fails in parseInt and gives the default.
	    	int minutes = Integer.parseInt(nb)/60;
	    	return GlobalUtils.getMinutesInHeures(minutes);
    	}catch(Exception e){return "Durée inconnue";}
    }
	
    /**
     * Retourne le(s) genre(s) du film
     * */
    public String getGenre(){
    	try{
    		// getChildText reads only the first genre child, so later genres are not returned.
    		String retour = racine.getChild("genreList", NS).getChildText("genre", NS);
    		if(retour == null){int i = 2/0;}
    		return retour;
    	}catch(Exception e){return "Genre inconnu";}
    }
    
    /**
     * Retourne le synopsis du film
     * */
    public String getSynopsis(){
    	try{
    		String retour = racine.getChildText("synopsis", NS);
    		if(retour == null){int i = 2/0;}
    		
    		return retour;
    	}catch(Exception e){return "Synopsis indisponible";}
    }
    
    /**
     * Retourne le(s) réalisateur(s) du film
     * */
    public String getRealisateur(){
    	try{
	    	String retour = racine.getChild("castingShort", NS).getChildText("directors", NS);
	    	if(retour == null){int i = 2/0;}
	    	return retour;
    	}catch(Exception e){return "Réalisateur inconnu";}
    }
    
    /**
     * Retourne le(s) acteur(s) du film
     * */
    public String getActeurs(){
    	try{
	    	String retour = racine.getChild("castingShort", NS).getChildText("actors", NS);
	    	if(retour == null){int i = 2/0;}
	    	return retour;
    	}catch(Exception e){return "Acteurs inconnus";}
    }
    
    /**
     * Retourne le public-type du film
     * */
    public String getPublicType(){
    	try{
	    	String retour = racine.getChild("movieCertificate", NS).getChildText("certificate", NS);
	    	if(retour == null){int i = 2/0;}
	    	return retour;
    	}catch(Exception e){return "Tous publics";}
    }
    
    /**
     * Retourne le lien de l'affiche du film
     * */
    public String getLienImage(){
    	try{
	    	String retour = racine.getChild("poster", NS).getAttributeValue("href");
	    	if(retour == null){int i = 2/0;}
	    	return retour;
    	}catch(Exception e){return null;}
    }
    
    /**
     * Retourne le lien de la bande annonce du film
     * */
    public String getBA(){
    	try{
	    	String retour = racine.getChild("trailer", NS).getAttributeValue("href");
	    	if(retour == null){int i = 2/0;}
	    	return retour;
    	}catch(Exception e){return null;}
    }
    
    /**
     * Retourne la note spectateur
     * */
    public String getNoteSpec(){
    	try{
	    	String retour = racine.getChild("statistics", NS).getChildText("userRating", NS);
	    	double note = -1;
	    	
	    	// Doubling puts the rating over 10: "3.7" gives "7.4 / 10". DecimalFormat uses the
	    	// default locale, so the separator may be a comma. A missing value makes parseDouble
	    	// throw and yields "Pas de notes".
	    	note = Double.parseDouble(retour);
	    	note *= 2;
	    	retour = (new DecimalFormat("0.0")).format(note) + " / 10";
	    	
	    	return retour;
    	}catch(Exception e){return "Pas de notes";}
    }
    
    /**
     * Retourne la note presse
     * */
    public String getNotePresse(){
    	try{
	    	String retour = racine.getChild("statistics", NS).getChildText("pressRating", NS);
	    	double note = -1;
	    	
	    	// Same scaling and locale rule as getNoteSpec.
	    	note = Double.parseDouble(retour);
	    	note *= 2;
	    	retour = (new DecimalFormat("0.0")).format(note) + " / 10";
	    	
	    	return retour;
    	}catch(Exception e){return "Pas de notes";}
    }
    
    public String getCode(){
    	try{
	    	// getAttributeValue returns null when code is absent, so both a missing attribute and
	    	// an unparsed document give null.
	    	return racine.getAttributeValue("code");
    	}catch(Exception e){return null;}
    }
    
    /**
     * Retourne le lien de la fiche allociné du film
     * */
    public String getLien(){
    	String code = getCode();
    	// No code means no link, and callers get null.
    	if(code!=null){
    		return "http://www.allocine.fr/film/fichefilm_gen_cfilm=" + code + ".html";
    	}
    	else{
    		return null;
    	}
    }
}
