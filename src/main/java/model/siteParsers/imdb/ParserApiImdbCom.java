/*
 * Fills movieSearch with IMDb data fetched through an XML search API. findInfosWithChoice looks up
 * candidates with the basic and then the advanced filtered title key, shows them in a
 * FilmListDialog on the Swing thread, and loads the chosen film by its IMDb id. With no candidates
 * it hands over to findInfosWithoutChoice, which takes the search result or a direct link without
 * asking. Both announce the search through notifySearchStateListeners, end with a finished or
 * canceled notification, and leave the result in the inherited infos field and in movieSearch.
 */
package model.siteParsers.imdb;

import controller.TelsaZoController;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import model.MovieSearch;
import model.collections.InfoArchitecture;
import model.siteParsers.ParserInformation;
import model.siteParsers.imdb.data.ParserMovieXML;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

import view.dialogs.FilmListDialog;
import view.userControls.FilmLine;

public class ParserApiImdbCom extends ParserInformation {
	
	public ParserApiImdbCom(TelsaZoController controller){
		super(controller);
	}

	
	@Override
	public void findInfosWithChoice() {
		
		notifySearchStateListeners(false, movieSearch.getFilename());
		
		// Si on tente une recherche sans titre ou un lien externe
		if ((movieSearch.getOriginalTitleKey().equals("") && !movieSearch.isDirectLink()) || (movieSearch.getURL().equals("") && movieSearch.isDirectLink())){
			// Nothing to search for: with a choice the search counts as canceled, whereas
			// findInfosWithoutChoice reports it as finished.
			notifyListenersCanceled();
			return;
		}
		
		if (!movieSearch.isDirectLink()){
			
			ParserMovieXML parserMovie;
			
			if (movieSearch.isFilteringNeeded()){					// We had to filter the original title
				
				// Try all the keys for the API search
				String titleKey = "";
				titleKey = movieSearch.getBasicFilteredTitleKey();
				parserMovie = new ParserMovieXML(WebUtils.ImdbComAPIInfosSearch(titleKey, 5));
				
				if (parserMovie.IsError() || parserMovie.getNbResults()==0){         // if nothing, try the advanced filtered title
					titleKey = movieSearch.getAdvancedFilteredTitleKey();
					parserMovie = new ParserMovieXML(WebUtils.ImdbComAPIInfosSearch(titleKey, 5));
				}
				// The advanced key is recorded whenever it was tried, even if it also found
				// nothing.
				movieSearch.setTitleKey(titleKey);
			}
			
			else{												// we had a nonfiltered title : this situation shouldn't exist but can
				parserMovie = new ParserMovieXML(WebUtils.ImdbComAPIInfosSearch(movieSearch.getOriginalTitleKey(), 5));
			}
			
			if (parserMovie.IsError() || parserMovie.getNbResults()<=0){
				// No candidates: the no-choice path searches again on its own, notifies again and
				// reports finished, so this method must return right away.
				findInfosWithoutChoice();
				return;
			}
			// We had results
			else{							
				final FilmListDialog liste = getFilmList(prepareFilmList(parserMovie));
				
				if (liste == null){								// The user canceled the dialog
					notifyListenersCanceled();
					return;
				}

				// Each line is prepared before the dialog is shown, on the calling thread rather
				// than the Swing thread.
				for (JRadioButton filmSelect : liste.films.keySet()) {
					FilmLine line = liste.films.get(filmSelect);
					line.prepareAffiche();
				 }
				
				try {
					// invokeAndWait blocks until Show returns on the event dispatch thread, so the
					// selection read below follows the user's action; an interruption or exception
					// there is only printed.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							liste.Show();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
				InfoArchitecture selectedInfos = liste.getSelectedInfos();
				
				// The user has selected a list element
				if (selectedInfos != null){
					String id = selectedInfos.movieLink.substring(selectedInfos.movieLink.indexOf("title/")+6);
					id = id.substring(0, id.indexOf("/"));		// imdb.com/title/[id]/
					ParserMovieXML parser = new ParserMovieXML(WebUtils.ImdbComAPIInfosSearchById(id), true);
					fillInfos(parser);
					notifyListenersFinished();
					return;
				}
			}		// End of if >0 results 
		} 
		
		// Reached for a direct link, which the chooser does not handle, and when the dialog closes
		// with nothing selected.
		notifyListenersCanceled();
	}


	@Override
	public void findInfosWithoutChoice() {

		notifySearchStateListeners(false, movieSearch.getFilename());
		
		if ((movieSearch.getOriginalTitleKey().equals("") && !movieSearch.isDirectLink()) || (movieSearch.getURL().equals("") && movieSearch.isDirectLink())){
			notifyListenersFinished();
			return;
		}
		
		String id = null;
		String result = "";

		if (!movieSearch.isDirectLink()){
			// A null result, meaning both title keys failed, leaves infos untouched but still
			// reports finished.
			result = getXmlString(movieSearch);
			if (result != null) {
				ParserMovieXML parser = new ParserMovieXML(result, false);
				fillInfos(parser);
			}
		} 
		
		// Direct link: extract the IMDb id from the URL
		else{ 
				
			// URL like : "[http://www.imdb.com/title/tt0499449/]"
			result = movieSearch.getURL().substring(movieSearch.getURL().indexOf("title/")+6);
			// Accepts the id with or without a trailing slash, e.g. ".../title/tt0499449" gives
			// "tt0499449" unchanged.
			if (result.indexOf("/") >= 0)			// or without the last "/"
				result = result.substring(0, result.indexOf("/"));
			id = result;
			result = WebUtils.ImdbComAPIInfosSearchById(id);
			ParserMovieXML parser = new ParserMovieXML(result,true);
			fillInfos(parser);
		}
		notifyListenersFinished();
	}
	
	 
	private String getXmlString(MovieSearch ms){
		
		// Basic filtered title
		String result = null;
		
		// The title key is updated only to the key that returned a result; if both fail it stays
		// as it was.
		if (ms.isFilteringNeeded()){
		
			result = WebUtils.ImdbComAPIInfosSearch(ms.getBasicFilteredTitleKey());
			
			 // fail case : try the advanced filtered title
				if (result == null){
					result = WebUtils.ImdbComAPIInfosSearch(ms.getAdvancedFilteredTitleKey()); 
					if (result != null)
						ms.setTitleKey(ms.getAdvancedFilteredTitleKey());
				}
				else
					ms.setTitleKey(ms.getBasicFilteredTitleKey());
		}
				
		// No filtering needed: search with the original title
		else{		
			result = WebUtils.ImdbComAPIInfosSearch(ms.getOriginalTitleKey());
		}
		
		return result;
	}
	
	
	private void fillInfos(ParserMovieXML parser){
		// An unparsable response is skipped, so infos and movieSearch keep their earlier values.
		if (parser!=null && !parser.IsError()){
			infos = getFilmsInfos(parser);
			movieSearch.setInfos(infos);
		}
	}
	
	
	private InfoArchitecture getFilmsInfos(ParserMovieXML parser){
		
		InfoArchitecture ret = new InfoArchitecture();
		
		ret.titre = parser.getTitreFilm();
		ret.movieLink = parser.getLien();
		ret.titreOriginal = parser.getTitreOriginal();
		ret.dateDeSortie = parser.getDateDeSortie();
		ret.anneeDeSortie = GlobalUtils.getFilmYear(ret.dateDeSortie);
		ret.publicType = parser.getPublicType();
		ret.duree = parser.getDuree();
		ret.genre = parser.getGenre();
		ret.realisateur = parser.getRealisateur();
		ret.acteurs = parser.getActeurs(); 
		ret.synopsis = parser.getSynopsis();
		
		String lienImage=parser.getLienImage();
		// The poster is saved only when a link exists; videotheque index 0 saves with no folder
		// name, others with the videotheque name passed through removeNbElements.
		if (lienImage!=null){
			// save normal images for the default videotheque
			if (movieSearch.getVideothequeIndex() == 0 )
				ret.affiche = WebUtils.saveImage(lienImage, null, controller.configController.getResizeImage());
			else
				ret.affiche = WebUtils.saveImage(lienImage, GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
		}
		
		ret.notePresse = parser.getNotePresse();
		ret.noteSpec = parser.getNoteSpec();
		
		return ret;
	}
	
	
	private ArrayList<InfoArchitecture> prepareFilmList(ParserMovieXML parserMovie){
		ArrayList<InfoArchitecture> films = new ArrayList<InfoArchitecture>();   
		for (int i = 0; i< parserMovie.getNbResults(); i++){
			// Moving the parser's cursor before each call makes getFilmsInfos read the i-th
			// result, and each entry saves its poster too; afterwards the cursor stays on the last
			// result.
			parserMovie.SetItemIndex(i);
			films.add(getFilmsInfos(parserMovie));
		}
		return films; 
	}

}
