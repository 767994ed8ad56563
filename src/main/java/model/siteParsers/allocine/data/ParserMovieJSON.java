/*
 * Reads film details out of one JSON response with json-simple, keeping its top-level 'movie'
 * object and answering each ParserMovieInterface getter from its fields. Most getters return a
 * fixed French placeholder when their field is missing, while the poster, trailer, code and link
 * getters return null. Getters read movie without a null check, so callers need isInitialized to
 * be true first.
 */
package model.siteParsers.allocine.data;

import java.text.DecimalFormat;

import model.siteParsers.ParserMovieInterface;
import model.utils.GlobalUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ParserMovieJSON implements ParserMovieInterface{
	
	private JSONParser parser=new JSONParser();
	
	private JSONObject jsonObject;
	private JSONObject movie;
	
	public ParserMovieJSON(String text)
	{
		// analyse du texte JSON et récupération du film
		try {
			// On a parse error the trace is printed and both fields stay null, which isInitialized
			// reports. A response without 'movie' leaves movie null.
			jsonObject = (JSONObject) parser.parse(text);
			movie = (JSONObject)jsonObject.get("movie");
			
			
		} catch (ParseException e) {
			e.printStackTrace();
		}	
	}

	public boolean isInitialized(){
		if(jsonObject!=null && movie!=null)
			return true;
		return false;
	}
	
	@Override
	public String getTitreFilm() {
		String retour = (String)movie.get("title");
		
		if(retour!=null)
			return retour;
		return "Titre inconnu";
	}
	
	@Override
	public String getTitreOriginal() {
		String retour = (String)movie.get("originalTitle");
		
		if(retour!=null)
			return retour;
		return "Titre original inconnu";
	}
	
	@Override
	public String getDateDeSortie() {
		JSONObject release = (JSONObject)movie.get("release");
	
		if(release!=null){
			String retour = (String)release.get("releaseDate");
		
			if(retour!=null)
				return GlobalUtils.getReleaseDateToString(retour);
		}
		return "Date de sortie inconnue";
	}

	@Override
	public String getDuree() {
	
			try{
				// runtime is read as a Long number of seconds and truncated to whole minutes, e.g.
				// 5430 gives 90. A missing or non-Long value lands in the catch.
				int seconds = Integer.parseInt(((Long)movie.get("runtime")).toString());
			
				int minutes = seconds/60;
			
				return GlobalUtils.getMinutesInHeures(minutes);
			}
			catch (Exception e) {
				return "Durée inconnue";
			}
	}

	@Override
	public String getGenre() {
		JSONArray genre = (JSONArray)movie.get("genre");
		if(genre!=null){
			// Only the first genre entry is used, and its text sits under the '$' key.
			JSONObject firstGenre =(JSONObject)genre.get(0);
			String retour = (String)firstGenre.get("$");
			
			if(retour!=null)
				return retour;
		}
		return "Genre inconnu";
	}

	@Override
	public String getSynopsis() {
		String retour = (String)movie.get("synopsis");
		
		if(retour!=null)
			return retour;
		return "Synopsis indisponible";
	}

	@Override
	public String getRealisateur() {
		JSONObject real = (JSONObject)movie.get("castingShort");
		if(real!=null){
			String retour = (String)real.get("directors");
			if(retour!=null)
				return retour;
		}
		return "Realisateur inconnu";
	}

	@Override
	public String getActeurs() {
		JSONObject real = (JSONObject)movie.get("castingShort");
		if(real!=null){
			String retour = (String)real.get("actors");
			if(retour!=null)
				return retour;
		}
		return "Acteurs inconnus";
	}

	@Override
	public String getPublicType() {
		JSONObject certificate = (JSONObject)movie.get("movieCertificate");
		if(certificate!=null){
			JSONObject cert = (JSONObject)certificate.get("certificate");
			if(cert!=null){
				// Returns null when the certificate object has no '$' text.
				return (String)cert.get("$");
			}
		}
		return "Tous publics";
	}

	@Override
	public String getLienImage() {
		JSONObject link = (JSONObject) movie.get("poster");
		
		if(link==null)
			return null;
		
		String href = (String) link.get("href");
		if(href!=null){
			return href;
		}
		return null;
	}
	public String getBA() {
		JSONObject link = (JSONObject) movie.get("trailer");
		
		if(link==null)
			return null;
		
		String href = (String) link.get("href");
		if(href!=null){
			return href;
		}
		return null;
	}

	@Override
	public String getNoteSpec() {
		JSONObject stats = (JSONObject)movie.get("statistics");
		if(stats==null)
			return "Pas de notes";
		
		try{
			// userRating must be a Double. It is doubled onto a ten-point scale and shown with one
			// decimal, e.g. 3.6 gives '7.2 / 10', using the default locale's decimal separator.
			String retour = ((Double)stats.get("userRating")).toString();
		
			double note = -1;
			note=Double.parseDouble(retour);
			note*=2;
			retour = new DecimalFormat("0.0").format(note)+" / 10";
			return retour;
		}
		catch (Exception e) {
			return "Pas de notes";
		}
		
	}

	@Override
	public String getNotePresse() {
		JSONObject stats = (JSONObject)movie.get("statistics");
		if(stats==null)
			return "Pas de notes";
		
		try{
			// Uses the same scaling as getNoteSpec, applied to pressRating.
			String retour = ((Double)stats.get("pressRating")).toString();
			
			double note = -1;
			note=Double.parseDouble(retour);
			note*=2;
			retour = new DecimalFormat("0.0").format(note)+" / 10";
			return retour;
		}
		catch (Exception e) {
			return "Pas de notes";
		}
	}

	@Override
	public String getCode() {
		// code is expected as a Long. Its decimal text is embedded in getLien's link, from which
		// ParserAllocine later cuts the id back out.
		Long code = (Long) movie.get("code");
		if(code!=null)
			return code.toString();
		return null;
	}

	@Override
	public String getLien() {
		String code=getCode();
		
		if(code!=null)
			return "http://www.allocine.fr/film/fichefilm_gen_cfilm="+code+".html";
		return null;
	}

}
