/*
 * Builds request URLs for the search and film-detail endpoints of the remote film service and
 * turns the ISO-8859-1 text responses into parsers. getResults runs one search limited to five
 * results, then one detail request per hit, keeping only detail responses that parse without
 * error. getParserMovie runs a search and resolves the code the result parser reports, and
 * getParserMovieFromId fetches details for a known id. All methods are static and give an empty
 * list or null when a request yields nothing.
 */
package model.siteParsers.bdfci;

import java.nio.charset.Charset;
import java.util.ArrayList;

import model.collections.InfoArchitecture;
import model.siteParsers.bdfci.data.ParserMovie;
import model.siteParsers.bdfci.data.ParserResult;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

public class ParserBdfciHelper {

	/**
	 * Private constructor: the class is only used through its static methods.
	 */
	private ParserBdfciHelper (){
		
	}
	
	private static String Beta = "beta";
	private static String Latest = "0.8";
	
	/**
	 * Base of the search endpoint; parameters are appended as name=value pairs joined with &.
	 */
	private static String Request = "http://apis.bdfci.info/"+Latest+"/request.php?";
	private static String Ask = "ask=";
	private static String Results = "results=";
	private static int nbResults = 5;
	private static String Format = "format=";
	private static String Sort = "sort=";
	private static String Order = "order=";
	
	private static String Film = "http://apis.bdfci.info/"+Latest+"/film.php?";
	private static String Key = "key=YOUR_API_KEY";
	private static String IdFilm = "id=";
	private static String Full = "full=";
	private static String Media = "media=";

	/**
	 * WebUtils.getStringFrom decodes every response with this charset.
	 */
	private static Charset ISO = Charset.forName("ISO-8859-1");
	
	public static ArrayList<InfoArchitecture> getResults(String movie){
		
		ArrayList<InfoArchitecture> ret = new ArrayList<InfoArchitecture>();
		
		String request = Request+Ask+movie+"&"+Results+nbResults+"&"+Format+"xml";
		String xml = WebUtils.getStringFrom(WebUtils.FilterUrl(request),ISO);
		if(xml != null){
			ParserResult p = new ParserResult(xml);
			
			// Each search hit costs one extra request; the search title from ParserResult is
			// passed to ParserMovie together with the detail XML.
			for(int i = 0 ; i < p.getNbResults() ; i++){
				p.setItemIndex(i);
				String movieReq = Film+Key+"&"+IdFilm+p.getCode()+"&"+Full+"y"+"&"+Format+"xml";
				String xmlString = WebUtils.getStringFrom(WebUtils.FilterUrl(movieReq),ISO);
				if(xmlString != null){
					ParserMovie pMovie = new ParserMovie(p.getTitre(),xmlString);
					if(!pMovie.isError())
					{
						ret.add(buildInfoArchitecture(pMovie));
					}
				}
			}
			
			// The list is never null: a failed search request gives an empty list.
			return ret;
		}
		else{
			return ret;
		}
	}
	
	private static InfoArchitecture buildInfoArchitecture(ParserMovie parser){
		InfoArchitecture infos = new InfoArchitecture();
		
		infos.titre = parser.getTitreFilm();
		infos.movieLink = parser.getLien();
		infos.titreOriginal = parser.getTitreOriginal();
		infos.dateDeSortie = parser.getDateDeSortie();
		infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
		infos.publicType = parser.getPublicType();
		infos.duree = parser.getDuree();
		infos.genre = parser.getGenre();
		infos.realisateur = parser.getRealisateur();
		infos.acteurs = parser.getActeurs();
		infos.synopsis = parser.getSynopsis();
		infos.affiche = parser.getLienImage();
		infos.notePresse = parser.getNotePresse();
		infos.noteSpec = parser.getNoteSpec();
		
		return infos;
	}
	
	public static ParserMovie getParserMovie(String movie){
		// Unlike getResults, this search sends no results limit.
		String request = Request+Ask+movie+"&"+Format+"xml";
		String xml = WebUtils.getStringFrom(WebUtils.FilterUrl(request),ISO);
		if(xml != null){
			ParserResult p = new ParserResult(xml);
			
			if(p.getNbResults() > 0){
				return getParserMovieFromId(p.getCode());
			}
		}
		
		return null;
	}
	
	public static ParserMovie getParserMovieFromId(String id){
		if(id == null){
			return null;
		}
		
		String movieReq = Film+Key+"&"+IdFilm+id+"&"+Full+"y"+"&"+Format+"xml";
		String xmlString = WebUtils.getStringFrom(WebUtils.FilterUrl(movieReq),ISO);
		if(xmlString != null){
			// Here the id is passed where getResults passes the search title.
			ParserMovie pMovie = new ParserMovie(id,xmlString);
			if(!pMovie.isError())
			{
				return pMovie;
			}
		}
		return null;
	}
}
