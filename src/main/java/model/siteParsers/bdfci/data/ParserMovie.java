/*
 * Wraps one movie's XML record. The constructor parses the string once with JDOM and keeps its
 * root element, and each getter reads a child of that root, falling back to a fixed text or null
 * when the element is missing. A failed parse leaves the root null, so each getter that reads it
 * throws, lands in its own catch block and returns its fallback; callers need not check isError
 * first. The title passed in only labels the messages printed to the console.
 */
package model.siteParsers.bdfci.data;

import java.io.StringReader;
import java.util.List;

import model.siteParsers.ParserMovieInterface;
import model.utils.GlobalUtils;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ParserMovie implements ParserMovieInterface{
	
	private Document document;
	private Element racine;
	private String xml;
	private String title;

	
	
	/**
	 * A parse failure is printed with the title as a prefix and then swallowed; document and
	 * racine then stay null.
	 */
	public ParserMovie(String title, String xmlString) {
		xml = xmlString;
		this.title = title;
		SAXBuilder sxb = new SAXBuilder();
		// Don't resolve external entities
		sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			document = sxb.build(new StringReader(xml));
		}
		catch(Exception e) {
			System.out.print(title + "   :   ");
			e.printStackTrace();
		}
		if (document!=null)
			racine = document.getRootElement();
	}

	
	
	
	
	/**
	 * True when no root element is available, which happens when the string failed to parse.
	 */
	public boolean isError(){
		if (racine==null)
			return true;
		return false;
	}
	

	@Override
	public String getTitreFilm() {
		try{
			// JDOM returns null, not the fallback, when the root exists but has no titre child;
			// the fallback only covers a null root.
			return racine.getChildText("titre");
		}
		catch(Exception e){
			return "Titre inconnu";
		}
	}
	
	
	@Override
	public String getCode() {
		try{
			return racine.getChildText("idfilm");
		}
		catch(Exception e){
			return null;
		}
	}
	
	
	@Override
	public String getLien() {
		String ret = "";
		try{
			// A missing url child gives null here, which leaves ret as the empty string.
			String s=racine.getChildText("url");
			if (s!=null)
				ret = s;
		}
		catch(Exception e){
			System.out.println(title+" : "+e);
		}

		return ret;
	}
	
	
	@Override
	public String getTitreOriginal() {
		String ret = "-";
		try{
			String s=racine.getChildText("titre_original");
			if (s!=null)
				ret = s;
		}
		catch(Exception e){}

		return ret;
	}
	

	@Override
	public String getDateDeSortie() {
		String ret = "Date de sortie inconnue";
		try{
			String s=racine.getChildText("sortie");
			if (s!=null)
				ret = s;
		}
		catch(Exception e){
			System.out.println(title+" : "+e);
		}
		return ret;
	}
	
	
	@Override
	public String getPublicType() {
		return "Non précisé";
	}


	@Override
	public String getDuree() {
		try{
			String duree = racine.getChildText("duree");
			// The duree child is read as whole minutes, e.g. "95" is passed on as 95; a missing or
			// non-numeric value makes parseInt throw and gives the fallback text.
			return GlobalUtils.getMinutesInHeures(Integer.parseInt(duree));
		}
		catch(Exception e){
			return "Durée inconnue";
		}
	}
	

	@Override
	public String getGenre() {
		String ret = "Genre inconnu";
		try{
			// Only the first categorie is used; a missing categories element throws
			// NullPointerException, which is logged and leaves the default.
			String s=racine.getChild("categories").getChildText("categorie");
			if (s!=null)
				ret = s;
		}
		catch(Exception e){
			System.out.println(title+" : "+e);
		}

		return ret;
	}

	
	@Override
	public String getRealisateur() {
		String ret = "Réalisateur inconnu";
		try{
			// Same pattern as getGenre: only the first realisateur is kept, and a missing
			// realisateurs element keeps the default.
			String s=racine.getChild("realisateurs").getChildText("realisateur");
			if (s!=null)
				ret = s;
		}
		catch(Exception e){
			System.out.println(title+" : "+e);
		}
		return ret;
	}
	

	@Override
	public String getActeurs() {
		try{
			// A missing acteurs element throws here and gives "Acteurs inconnus".
			List<?> elements = racine.getChild("acteurs").getChildren();
			boolean less = false;
			// At most five actors are listed, e.g. seven children give the first five followed by
			// ", ...", three give "A, B, C" with no ellipsis, and none gives an empty string.
			int nbActeurs = 5;
			if (elements.size()<= nbActeurs){
				nbActeurs = elements.size();
				less = true;
			}
			String acteurs = "";
			for (int i=0; i<nbActeurs; i++){
				Element ac = (Element) elements.get(i);
	    		if (i == nbActeurs-1){
	    			acteurs += ac.getText();		// for the last iteration, no "," after
	    			if (!less)
	    				acteurs += ", ...";
	    		}
	    		else
	    			acteurs += ac.getText() + ", ";
			}
			return acteurs;
		}
		catch(Exception e){
			return "Acteurs inconnus";
		}
	}
	

	@Override
	public String getSynopsis() {
		String ret = "Synopsis indisponible";
		try{
			String syn=racine.getChildText("synopsis");
			if (syn!=null)
				ret = syn;
		}
		catch(Exception e){
			System.out.println(title+" : "+e);
		}
		return ret;
	}
	
	
	@Override
	public String getNotePresse() {
		return "Pas de notes";
	}
	
	
	@Override
	public String getNoteSpec() {
		return "Pas de notes";
	}
	

	@Override
	public String getLienImage() {
		try{
			// Prefers the first gallery image; only an exception, as when galerie or image is
			// absent, falls back to the affichette child, while a missing media child returns null
			// with no fallback.
			return racine.getChild("galerie").getChild("image").getChildText("media");
		}
		catch(Exception e){
			try{
				return racine.getChildText("affichette");
			}
			catch(Exception e2){
				return null;
			}
		}
	}
	
	
	public String getTrailer() {
		try{
			return racine.getChild("videos").getChild("video").getChildText("mp4");
		}
		catch(Exception e){
			return null;
		}
	}
	
	
	public int getIndiceBdfci(){
		return 0;
	}

}
