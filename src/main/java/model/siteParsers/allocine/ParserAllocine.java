/*
 * Fills a movie search with film details fetched as JSON through WebUtils, either by letting the
 * user pick from a list or by looking up a code for the title or direct link. Both entry points
 * read the shared movieSearch and report progress through the inherited listener methods. When a
 * film is found they end in fillInfos, which copies a ParserMovieJSON into a new InfoArchitecture
 * and stores it back on movieSearch. Title searches try a basic filtered key and then an advanced
 * one, and record the key used on movieSearch.
 */
package model.siteParsers.allocine;

import controller.TelsaZoController;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import model.collections.InfoArchitecture;
import model.siteParsers.ParserInformation;
import model.siteParsers.allocine.data.ParserMovieJSON;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

import view.dialogs.FilmListDialog;
import view.userControls.FilmLine;

public class ParserAllocine extends ParserInformation {

	public ParserAllocine(TelsaZoController controller) {
		super(controller);
	}

	@Override
	public void findInfosWithChoice() {
		// Reports that a search has started on this file before any early exit.
		notifySearchStateListeners(false, movieSearch.getFilename());

		//si ni un titre ni un lien n'est disponible
		if ((movieSearch.getOriginalTitleKey().equals(""))
				&& (!movieSearch.isDirectLink()))
		{
			notifyListenersCanceled();
			return;
		}

		// A direct-link search needs a URL to take the code from.
		if (movieSearch.getURL().equals("") && movieSearch.isDirectLink()) {
			notifyListenersCanceled();
			return;
		}

		// si on veut choisir le film dans la liste
		if (!movieSearch.isDirectLink()) 
		{
			ArrayList<InfoArchitecture> films = getFilms();

			if (films.size() > 0) {					
				// On affiche la liste des films disponibles

				final FilmListDialog liste = getFilmList(films);
				
				// A null dialog is treated like a user cancel.
				if (liste == null) {
					notifyListenersCanceled();
					return;
				}
				
				// Each line's poster is prepared here, on the calling thread, before the dialog is
				// shown.
				for (JRadioButton filmSelect : liste.films.keySet()) {
					FilmLine line = liste.films.get(filmSelect);
					line.prepareAffiche();
				}
				
				try {
					// invokeAndWait runs Show on the Swing event thread and blocks this thread
					// until it returns, so the selection read below is the user's final choice. If
					// it throws, the error is printed and the selection is read anyway.
					SwingUtilities.invokeAndWait(new Runnable() {
						
						@Override
						public void run() {
							liste.Show();
							
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}


				// On recupere le film selectionne
				InfoArchitecture selectedInfos = liste.getSelectedInfos();

				// fillinfos
				if((selectedInfos != null)) {
					// The id lies between the last '=' and the last '.' of the link, e.g.
					// 'cfilm=12345.html' gives '12345', which is the form built by
					// ParserMovieJSON.getLien.
					String id = selectedInfos.movieLink.substring(selectedInfos.movieLink.lastIndexOf("=")+1,selectedInfos.movieLink.lastIndexOf("."));
					ParserMovieJSON parser = WebUtils.getAllocineParserMovie(id);
					fillInfos(parser);
					notifyListenersFinished();
					return;
				}
			}
			else {
				// aucun resultat : on recherche sans choix
				findInfosWithoutChoice();
				// The no-choice path sends its own start and finish notifications, so nothing more
				// is sent here.
				return;
			}
		}

		// Reached when no film was selected, and also for every direct-link request, which this
		// method does not fetch.
		notifyListenersCanceled();

	}

	@Override
	public void findInfosWithoutChoice()	{
		notifySearchStateListeners(false,movieSearch.getFilename());

		//si ni un titre ni un lien n'est disponible
		if ((movieSearch.getOriginalTitleKey().equals(""))
				&& (!movieSearch.isDirectLink())) 
		{
			// Unlike findInfosWithChoice, these guards report finished rather than canceled.
			notifyListenersFinished();
			return;
		}

		if (movieSearch.getURL().equals("")
				&& movieSearch.isDirectLink())
		{
			notifyListenersFinished();
			return;
		}

		String code = getCode();

		// A null code from a failed title lookup leaves movieSearch without new infos, but
		// finished is still reported.
		if (code != null) {
			ParserMovieJSON parser = WebUtils.getAllocineParserMovie(code);
			fillInfos(parser);

		}

		notifyListenersFinished();

	}

	private ArrayList<InfoArchitecture> getFilms() {
		ArrayList<InfoArchitecture> films = new ArrayList<InfoArchitecture>();

		//si le filtrage est activé
		if (movieSearch.isFilteringNeeded()) {
			//on commence par faire une recherche de base
			String titleKey = "";
			titleKey = movieSearch.getBasicFilteredTitleKey();

			films = WebUtils.getAllocineResult(titleKey, random);

			//si la recherche ne renvoie aucun résultat on refait une recherche avec le titre le plus filtré
			if(films.size() == 0)
			{
				// The advanced key is recorded even when this second search also returns nothing.
				titleKey = movieSearch.getAdvancedFilteredTitleKey();

				films = WebUtils.getAllocineResult(movieSearch.getAdvancedFilteredTitleKey(), random);
			}

			movieSearch.setTitleKey(titleKey);
		} 
		else
			// sinon on recherche avec le titre original
			films = WebUtils.getAllocineResult(movieSearch.getOriginalTitleKey(), random);

		return films;
	}

	private void fillInfos(ParserMovieJSON parser) {
		// A null parser leaves infos and movieSearch untouched.
		if (parser != null) {
			// On les affecte
			infos = new InfoArchitecture();

			infos.titre = parser.getTitreFilm();
			infos.movieLink = parser.getLien();
			infos.titreOriginal = parser.getTitreOriginal();
			infos.dateDeSortie = parser.getDateDeSortie();
			// The year is derived from the formatted date string, so it depends on the format
			// returned by getDateDeSortie.
			infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
			infos.publicType = parser.getPublicType();
			infos.duree = parser.getDuree();
			infos.genre = parser.getGenre();
			infos.realisateur = parser.getRealisateur();
			infos.acteurs = parser.getActeurs();
			infos.synopsis = parser.getSynopsis();

			String lienImage = parser.getLienImage();
			
			if (lienImage != null)
			{
				// Index 0 saves the poster with no videotheque name; any other index passes the
				// selected node's name after removeNbElements.
				if (movieSearch.getVideothequeIndex() == 0) {
					infos.affiche = WebUtils.saveImage(lienImage, null, controller.configController.getResizeImage());
				} else
					infos.affiche = WebUtils.saveImage(lienImage, GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
			}

			infos.notePresse = parser.getNotePresse();
			infos.noteSpec = parser.getNoteSpec();
			
			// Only at this point does the new infos object reach movieSearch.
			movieSearch.setInfos(infos);

		}
	}

	private String getCode() {
		String code = "";
		// Cas ou il n'y a pas de lien direct
		if (!movieSearch.isDirectLink()) {
			if (movieSearch.isFilteringNeeded()) {
				code = WebUtils.getAllocineCodeOf(movieSearch.getBasicFilteredTitleKey(), random);

				if (code == null) {
					code=WebUtils.getAllocineCodeOf(
							movieSearch.getAdvancedFilteredTitleKey(), random);

					if (code != null) {
						// The title key is updated only with the key that produced a code. If both
						// lookups fail, the key is left as it was and null is returned.
						movieSearch.setTitleKey(
								movieSearch.getAdvancedFilteredTitleKey());
					}
				} else
					movieSearch.setTitleKey(movieSearch.getBasicFilteredTitleKey());

			} 
			else
				code = WebUtils.getAllocineCodeOf(movieSearch.getOriginalTitleKey(), random);

		} 
		else // Cas ou il y a un lien direct
		{
			// The code runs from the first '=' to the last '.', e.g. 'cfilm=12345.html' gives
			// '12345'.
			int indexS = movieSearch.getURL().indexOf("=")+1;
			int indexE = movieSearch.getURL().lastIndexOf(".");
			code = movieSearch.getURL().substring(indexS, indexE);
		}
		
		return code;
	}





}
