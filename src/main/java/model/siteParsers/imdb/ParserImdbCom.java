/*
 * Fills movieSearch from an IMDb HTML page rather than an API, and both search modes run the same
 * findInfos, so no choice is ever offered. It fetches the page for the basic filtered title key,
 * retries with the advanced key on failure, or downloads the direct-link URL. It then passes the
 * page through replaceCharSet, hands it to ParserMovieSite and copies the fields into the
 * inherited infos. Every path ends with a finished notification, including an empty title or a
 * failed download.
 */
package model.siteParsers.imdb;

import controller.TelsaZoController;

import model.collections.InfoArchitecture;
import model.siteParsers.ParserInformation;
import model.siteParsers.imdb.data.ParserMovieSite;
import model.utils.GlobalUtils;
import model.utils.WebUtils;

/**
 * An instance of this class searches all the info on www.imdb.com from a given index
 *
 */

public class ParserImdbCom extends ParserInformation{
	
	public ParserImdbCom(TelsaZoController controller){
		super(controller);
	}
	

	@Override
	public void findInfosWithChoice() {
		findInfos();
	}


	@Override
	public void findInfosWithoutChoice() {
		findInfos();
	}

	
	private void findInfos(){
		
		notifySearchStateListeners(false, movieSearch.getFilename());
		
		// Si on tente une recherche sans titre ou un lien externe
		if ((movieSearch.getOriginalTitleKey().equals("") && !movieSearch.isDirectLink()) || (movieSearch.getURL().equals("") && movieSearch.isDirectLink())){
			notifyListenersFinished();
			return;
		}
		
		String page = null;
		
		if (!movieSearch.isDirectLink()){
			
			page = WebUtils.getImdbComPageOf(movieSearch.getBasicFilteredTitleKey(), random);
			
			// Only the key that actually returned a page is stored; if both fail the title key is
			// left unchanged.
			if (page == null){          // Fail searching the basic filtered title
				page = WebUtils.getImdbComPageOf(movieSearch.getAdvancedFilteredTitleKey(), random);
				if (page != null)
					movieSearch.setTitleKey(movieSearch.getAdvancedFilteredTitleKey());
			}
			else
				movieSearch.setTitleKey(movieSearch.getBasicFilteredTitleKey());
		}

		else		// directlink
			page = WebUtils.getStringFrom(movieSearch.getURL());

		
		if (page != null){
			page = replaceCharSet(page);
			fillInfos(new ParserMovieSite(page));
		}

		notifyListenersFinished();
	}
	

	private void fillInfos(ParserMovieSite parser){
		// No error check is made on the parsed page here, so whatever the parser returns is
		// stored.
		if (parser!=null){
			infos = getFilmsInfos(parser);
			movieSearch.setInfos(infos);
		}
	}
	
	
	private InfoArchitecture getFilmsInfos(ParserMovieSite parser){
		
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
		// Saving follows the same rule as the API parser: index 0 uses no folder name, others the
		// videotheque name after removeNbElements.
		if (lienImage!=null)
			if (movieSearch.getVideothequeIndex() == 0 )
				ret.affiche = WebUtils.saveImage(lienImage, null, controller.configController.getResizeImage());
			else
				ret.affiche = WebUtils.saveImage(lienImage, GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
		
		ret.notePresse = parser.getNotePresse();
		ret.noteSpec = parser.getNoteSpec();
		
		return ret;
	}
}
