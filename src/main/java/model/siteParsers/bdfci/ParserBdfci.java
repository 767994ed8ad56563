/*
 * Looks a film up through ParserBdfciHelper and stores the result in the shared movieSearch as a
 * new InfoArchitecture. findInfosWithChoice fetches candidate films, shows them in a
 * FilmListDialog on the Swing event thread and copies the chosen one; when no candidate is found
 * it falls back to findInfosWithoutChoice, which uses the single parser the helper returns, from a
 * title or from a direct link. Both paths notify search-state listeners first and end by notifying
 * listeners as finished or canceled. When filtering is needed, the basic filtered key is tried
 * before the advanced one, and a key is written back with setTitleKey.
 */
package model.siteParsers.bdfci;

import controller.TelsaZoController;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import model.collections.InfoArchitecture;
import model.siteParsers.ParserInformation;
import model.siteParsers.bdfci.data.ParserMovie;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

import view.dialogs.FilmListDialog;
import view.userControls.FilmLine;

public class ParserBdfci extends ParserInformation 
{
	public ParserBdfci(TelsaZoController controller)
	{
		super(controller);
	}
	
	public void findInfosWithChoice()
	{
		this.notifySearchStateListeners(false, this.movieSearch.getFilename());
		
		// Three guards each cancel: an empty title key without a direct link, an empty URL with a
		// direct link, and any direct link at all, so this path only handles title searches.
		if((this.movieSearch.getOriginalTitleKey().equals("")) && (!this.movieSearch.isDirectLink()))
    	{
    		this.notifyListenersCanceled();
    		return;
    	}
		
		if((this.movieSearch.getURL().equals("")) && (this.movieSearch.isDirectLink()))
    	{
    		this.notifyListenersCanceled();
    		return;
    	}
    	
		if(this.movieSearch.isDirectLink())
    	{
    		this.notifyListenersCanceled();
    		return;
    	}
    	
		ArrayList<InfoArchitecture> films = this.getFilms();
		
		// With no candidates the single-result path runs instead and sends its own notifications,
		// so this method returns without notifying again.
		if(films.size() <= 0)
		{
			this.findInfosWithoutChoice();
			return;
		}
		
		FilmListDialog liste = this.getFilmList(films);
		this.displayResults(liste);		
		// displayResults waits for the dialog through invokeAndWait, so the selection read here
		// reflects what the user did; null means nothing was chosen.
		InfoArchitecture selectedInfos = liste.getSelectedInfos();
		
		if(selectedInfos == null)
		{
			this.notifyListenersCanceled();
			return;
		}
			
		this.fillInfos(selectedInfos);
		this.notifyListenersFinished();
	}
	
	public void findInfosWithoutChoice()
	{		
		this.notifySearchStateListeners(false, this.movieSearch.getFilename());
		
		// Tests de validité
		if((this.movieSearch.getOriginalTitleKey().equals("")) && (!this.movieSearch.isDirectLink()))
    	{
    		// Invalid input ends with a finished notification rather than a cancel as in the
    		// choice path, and no infos are stored.
    		this.notifyListenersFinished();
    		return;
    	}
		
		if((this.movieSearch.getURL().equals("")) && (this.movieSearch.isDirectLink()))
    	{
    		this.notifyListenersFinished();
    		return;
    	}
		
    	ParserMovie pMovie = this.getMovie();
		
		// A null parser, when nothing was found or the response was an error, leaves the
		// movieSearch infos as they were, but listeners are still told the search finished.
		if(pMovie != null){
			this.fillInfos(pMovie);
		}
		
		this.notifyListenersFinished();
	}
	
	private ArrayList<InfoArchitecture> getFilms(){

		ArrayList<InfoArchitecture> films = new ArrayList<InfoArchitecture>();
		
		// On filtre la clé
		if(this.movieSearch.isFilteringNeeded())
		{
			String titleKey="";
			
			// The basic key is tried first and only an empty result triggers the advanced key; the
			// key stored afterwards is the last one tried, so an advanced search that also finds
			// nothing still records the advanced key.
			titleKey = this.movieSearch.getBasicFilteredTitleKey();
	    	films = ParserBdfciHelper.getResults(titleKey);
	    	
			if(films.size() == 0)
			{	
				titleKey = this.movieSearch.getAdvancedFilteredTitleKey();
				films = ParserBdfciHelper.getResults(this.movieSearch.getAdvancedFilteredTitleKey());
			}
			
			this.movieSearch.setTitleKey(titleKey);
		}
		// On ne filtre pas la clé
		else{
			// Without filtering, the original key is used as it is and setTitleKey is not called.
			films = ParserBdfciHelper.getResults(this.movieSearch.getOriginalTitleKey());
		}
		
		return films;
	}
	
	/**
	 * Builds a fresh InfoArchitecture from the parsed film; the year is derived from the already
	 * formatted release date by GlobalUtils.getFilmYear.
	 */
	private void fillInfos(ParserMovie parser){
		if(parser != null)
		{
			this.infos = new InfoArchitecture();
			
			this.infos.titre = parser.getTitreFilm();
			this.infos.movieLink = parser.getLien();
			this.infos.titreOriginal = parser.getTitreOriginal();
			this.infos.dateDeSortie = parser.getDateDeSortie();
			this.infos.anneeDeSortie = GlobalUtils.getFilmYear(this.infos.dateDeSortie);
			this.infos.publicType = parser.getPublicType();
			this.infos.duree = parser.getDuree();
			this.infos.genre = parser.getGenre();
			this.infos.realisateur = parser.getRealisateur();
			this.infos.acteurs = parser.getActeurs();
			this.infos.synopsis = parser.getSynopsis();
			
			String lienImage = parser.getLienImage();
			if(lienImage != null)
			{
				// Videotheque index 0 saves the poster with a null folder argument; any other
				// index passes the videotheque node's label after GlobalUtils.removeNbElements.
				// The stored affiche is what saveImage returns, not the link.
				if(this.movieSearch.getVideothequeIndex() == 0)
				{
					this.infos.affiche = WebUtils.saveImage(lienImage, null, this.controller.configController.getResizeImage());
				}
				else
				{
					this.infos.affiche = WebUtils.saveImage(lienImage, GlobalUtils.removeNbElements(this.movieSearch.getVideotheque().getUserObject().toString()), this.controller.configController.getResizeImage());
				}
			}
			
			this.infos.notePresse = parser.getNotePresse();
			this.infos.noteSpec = parser.getNoteSpec();
			this.movieSearch.setInfos(this.infos);
		}
	}

	/**
	 * Copies the chosen candidate field by field into a new object; the candidate's affiche holds
	 * the poster link set by the helper, which is saved here as above and replaced by saveImage's
	 * result, while a null link leaves affiche at its default.
	 */
	private void fillInfos(InfoArchitecture selectedInfos)
	{
		// Remplissage des infos
		this.infos =  new InfoArchitecture();
		
		this.infos.titre = selectedInfos.titre;
		this.infos.movieLink = selectedInfos.movieLink;
		this.infos.titreOriginal = selectedInfos.titreOriginal;
		this.infos.dateDeSortie = selectedInfos.dateDeSortie;
		this.infos.anneeDeSortie = selectedInfos.anneeDeSortie;
		this.infos.publicType = selectedInfos.publicType;
		this.infos.duree = selectedInfos.duree;
		this.infos.genre = selectedInfos.genre;
		this.infos.realisateur = selectedInfos.realisateur;
		this.infos.acteurs = selectedInfos.acteurs;
		this.infos.synopsis = selectedInfos.synopsis;
		
		String lienImage = selectedInfos.affiche;
		if(lienImage != null)
		{
			if(this.movieSearch.getVideothequeIndex() == 0)
			{
				this.infos.affiche = WebUtils.saveImage(lienImage, null, this.controller.configController.getResizeImage());
			}
			else
			{
				this.infos.affiche = WebUtils.saveImage(lienImage, GlobalUtils.removeNbElements(this.movieSearch.getVideotheque().getUserObject().toString()), this.controller.configController.getResizeImage());
			}
		}
		
		this.infos.notePresse = selectedInfos.notePresse;
		this.infos.noteSpec = selectedInfos.noteSpec;
		
		this.movieSearch.setInfos(this.infos);
	}
	
	private ParserMovie getMovie(){
		ParserMovie ret = null;
		if(!this.movieSearch.isDirectLink())
		{
			if(this.movieSearch.isFilteringNeeded()){
				// Same basic-then-advanced order as getFilms, but setTitleKey is only called with
				// the key that actually found a film.
				ret = ParserBdfciHelper.getParserMovie(this.movieSearch.getBasicFilteredTitleKey());
				if(ret == null)
				{
					ret = ParserBdfciHelper.getParserMovie(this.movieSearch.getAdvancedFilteredTitleKey());
					if(ret != null)
					{
						this.movieSearch.setTitleKey(this.movieSearch.getAdvancedFilteredTitleKey());
					}
				}
				else
				{
					this.movieSearch.setTitleKey(this.movieSearch.getBasicFilteredTitleKey());
				}
			}
			else{
				ret = ParserBdfciHelper.getParserMovie(this.movieSearch.getOriginalTitleKey());
			}
		}
    	else
    	{
    		// The id is the text after the first film/ up to the last slash: a path ending
    		// film/1234/ gives 1234; for film/1234 the last slash is the one inside film/, which
    		// lies before indexS, so the end moves to the URL length and again gives 1234. Without
    		// film/, indexOf gives -1 and indexS becomes 4.
    		int indexS = this.movieSearch.getURL().indexOf("film/")+5;
    		int indexE = this.movieSearch.getURL().lastIndexOf("/");
    		if(indexE < indexS)		// lien sans "/" après l'id
    			indexE = this.movieSearch.getURL().length();
    		String code = this.movieSearch.getURL().substring(indexS, indexE);
    		ret = ParserBdfciHelper.getParserMovieFromId(code);
    	}
		return ret;
	}
	
	private void displayResults(final FilmListDialog liste)
	{
		if(liste == null)
		{
			this.notifyListenersCanceled();
			return;
		}
		
		// Each line's poster is prepared before the dialog is shown.
		for(Iterator<JRadioButton> i = liste.films.keySet().iterator() ; i.hasNext() ; )
		{
			JRadioButton filmSelect = i.next();
			FilmLine line = liste.films.get(filmSelect);
			line.prepareAffiche();
		}
		
		try
		{
			// invokeAndWait runs Show on the Swing event thread and blocks this thread until it
			// returns; interruption or an exception inside Show is only printed, and the caller
			// goes on to read the selection.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{		
					liste.Show();
				}
			});
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		catch(InvocationTargetException e)
		{
			e.printStackTrace();
		}
	}	
}
