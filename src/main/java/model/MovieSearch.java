/*
 * Holds one request to look up information for a film file, and the state that builds up while
 * that lookup runs. The constructor fixes the file, its videotheque and how the search runs. A
 * title key and an optional direct URL are set later. The filtered-title getters send the stored
 * key through the controller's title filters every time they are called.
 */
package model;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;

//Une demande de recherche d'informations sur un film
public class MovieSearch {
	private TelsaZoController controller;
	private MyVideotheque videotheque;
	private int videothequeIndex;
	private String filename;
	private boolean findAllContext;
	private boolean filterIt;
	/**
	 * Stays false until setURL is called; nothing sets it back.
	 */
	private boolean directLink = false;
	/**
	 * Starts empty, so the filtered-title getters work on "" until setTitleKey is called.
	 */
	private String titleKey = "";
	private String url = "";
	private InfoArchitecture infos;

	public MovieSearch(TelsaZoController controller, MyVideotheque v, int videothequeIndex, String filename, boolean findAllContext, boolean filterIt) {
		this.controller = controller;
		this.videotheque = v;
		this.videothequeIndex = videothequeIndex;
		this.filename = filename;
		this.findAllContext = findAllContext;
		this.filterIt = filterIt;
	}

	public String getFilename() {return filename;}
	public MyVideotheque getVideotheque() {return videotheque;}
	public int getVideothequeIndex() {return videothequeIndex;}
	public boolean isDirectLink() {return directLink;}
	public boolean isFindAllContext() {return findAllContext;}
	public boolean isFilteringNeeded() {return filterIt;}
	public String getOriginalTitleKey() {return titleKey;}
	public String getURL() {return url;}

	//Le titre filtre simplement a partir du nom de fichier
	public String getBasicFilteredTitleKey() {
		return controller.findTitleBasically(titleKey);
	}

	//Le titre le plus filtre, sans les mots-cles supprimes des parametres
	public String getAdvancedFilteredTitleKey() {
		// Reads the deleted keywords from the configuration database on each call; per
		// ConfigurationController that list may be null.
		return controller.findTitleAdvanced(titleKey, controller.configController.getKeywordsDeleted());
	}

	public void setTitleKey(String titleKey) {this.titleKey = titleKey;}

	/**
	 * Giving a URL is what marks the request as a direct link.
	 */
	public void setURL(String url) {
		this.url = url;
		this.directLink = true;
	}

	public void setInfos(InfoArchitecture infos) {this.infos = infos;}
}
