/*
 * Reads and writes the settings kept in the configuration database of the active videotheque,
 * which is always element 0 of model.parserConfig. Each accessor hands a ParserConfigSQL method to
 * get or set. These open a connection, run that one method and close the connection again, so no
 * connection is held between calls. Some setters also copy the new value into a TelsaZoModel
 * field, so the model holds it without reading the database again. Setting lists are stored as one
 * string joined with ";".
 */
package controller;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import model.TelsaZoModel;
import model.collections.Player;
import model.sqlParsers.ParserConfigSQL;
import model.sqlParsers.SQLTools;

//Lit et enregistre les parametres de telsaZo dans le fichier de configuration de la videotheque active
public class ConfigurationController {
	/**
	 * Shared with the rest of the program; parserConfig is read again on every access, so a change
	 * to its element 0 applies from the next call on.
	 */
	private TelsaZoModel model;

	public ConfigurationController(TelsaZoModel model) {
		this.model = model;
	}

	//Chaque acces ouvre et ferme sa connexion, comme TelsaZoModel.setDefaultPlayer
	private <T> T get(BiFunction<ParserConfigSQL, SQLTools, T> f) {
		// A new parser is built on each call, so nothing cached survives from one call to the
		// next.
		ParserConfigSQL pConfig = new ParserConfigSQL(model.parserConfig.get(0));
		SQLTools tools = pConfig.connect();
		// The result is computed before close, so the lambda's queries run while the connection is
		// still open.
		T retour = f.apply(pConfig, tools);
		pConfig.close(tools);
		return retour;
	}

	/**
	 * Same open, apply, close sequence as get, for writes that return nothing.
	 */
	private void set(BiConsumer<ParserConfigSQL, SQLTools> f) {
		ParserConfigSQL pConfig = new ParserConfigSQL(model.parserConfig.get(0));
		SQLTools tools = pConfig.connect();
		f.accept(pConfig, tools);
		pConfig.close(tools);
	}

	//Rien a fermer : aucune connexion ne reste ouverte
	public void close() {}

	/**
	 * Each getter is a separate database round trip; reading several settings means several
	 * connections.
	 */
	public boolean getReadOnly() {return get(ParserConfigSQL::getReadOnly);}
	public void setReadOnly(boolean b) {set((p, t) -> p.setReadOnly(t, b));}
	public String getReadOnlyMD5Password() {return get(ParserConfigSQL::getReadOnlyMD5Password);}
	public void setReadOnlyMD5Password(String s) {set((p, t) -> p.setReadOnlyMD5Password(t, s));}

	public boolean getFullScreenState() {return get(ParserConfigSQL::getFullScreenState);}
	public void setFullScreenState(boolean b) {set((p, t) -> p.setFullScreenState(t, b));}
	public Point getLocation() {return get(ParserConfigSQL::getLocation);}
	/**
	 * Only the coordinates are stored, so l must not be null.
	 */
	public void setLocation(Point l) {set((p, t) -> p.setLocation(t, l.x, l.y));}
	public Dimension getPreferredSize() {return get(ParserConfigSQL::getPreferredSize);}
	public void setPreferredSize(int w, int h) {set((p, t) -> p.setPreferredSize(t, w, h));}
	public void setLaf(String laf) {set((p, t) -> p.setLaf(t, laf));}

	public boolean getPropertiesShowed() {return get(ParserConfigSQL::getPropertiesShowed);}
	/**
	 * The model field is updated first, so code that reads model.propertiesShowed sees the new
	 * value even before the database write. The setters below that also assign a model field
	 * follow the same pattern.
	 */
	public void setPropertiesShowed(boolean b) {model.propertiesShowed = b; set((p, t) -> p.setPropertiesShowed(t, b));}
	public boolean getProposalActivated() {return get(ParserConfigSQL::getProposalActivated);}
	public void setProposalActivated(boolean b) {model.proposalActivated = b; set((p, t) -> p.setProposalActivated(t, b));}
	public boolean getJaquettesFullScreen() {return get(ParserConfigSQL::getJaquettesFullScreen);}
	public void setJaquettesFullScreen(boolean b) {model.jaquettesFullScreen = b; set((p, t) -> p.setJaquettesFullScreen(t, b));}
	public boolean getPrintNbElements() {return get(ParserConfigSQL::getPrintNbElements);}
	public void setPrintNbElements(boolean b) {model.printNbElements = b; set((p, t) -> p.setPrintNbElements(t, b));}
	public boolean getPaginatedView() {return get(ParserConfigSQL::getPaginatedView);}
	public void setPaginatedView(boolean b) {model.paginatedView = b; set((p, t) -> p.setPaginatedView(t, b));}
	public int getResultsPerPage() {return get(ParserConfigSQL::getResultsPerPage);}
	public void setResultsPerPage(int n) {model.resultsPerPages = n; set((p, t) -> p.setResultsPerPage(t, n));}
	public boolean getResizeImage() {return get(ParserConfigSQL::getResizeImage);}
	public void setResizeImage(boolean b) {model.resizeImage = b; set((p, t) -> p.setResizeImage(t, b));}

	public int getDefaultSearchBase() {return get(ParserConfigSQL::getDefaultSearchBase);}
	/**
	 * Unlike the other setters, this one does not go through set here; the whole work is handed to
	 * the model.
	 */
	public void setDefaultSearchBase(int b) {model.setDefaultSearchBase(b);}
	public boolean getAutomaticSearch() {return get(ParserConfigSQL::getAutomaticSearch);}
	public void setAutomaticSearch(boolean b) {set((p, t) -> p.setAutomaticSearch(t, b));}
	public boolean getAutomaticUpdateSearch() {return get(ParserConfigSQL::getAutomaticUpdateSearch);}
	public void setAutomaticUpdateSearch(boolean b) {set((p, t) -> p.setAutomaticUpdateSearch(t, b));}

	//null s'il n'y a aucun mot-cle
	public ArrayList<String> getKeywordsDeleted() {return get(ParserConfigSQL::getAllKeywordsDeleted);}
	/**
	 * The list is flattened with ";", so ["a", "b"] is stored as "a;b" and an empty list as an
	 * empty string; a null list makes String.join throw NullPointerException.
	 */
	public void setKeywordsDeleted(ArrayList<String> l) {set((p, t) -> p.setKeywordsDeleted(t, String.join(";", l)));}
	public ArrayList<String> getExtensions() {return get(ParserConfigSQL::getAllExtensions);}
	public void setExtensions(ArrayList<String> l) {set((p, t) -> p.setExtensions(t, String.join(";", l)));}
	public ArrayList<String> getMappedDirs() {return get(ParserConfigSQL::getAllMappedDirs);}
	public void setMappedDirs(ArrayList<String> l) {set((p, t) -> p.setMappedDirs(t, String.join(";", l)));}

	public String getProxyAdd() {return get(ParserConfigSQL::getProxyAdd);}
	public void setProxyAdd(String s) {set((p, t) -> p.setProxyAdd(t, s));}
	public String getProxyPort() {return get(ParserConfigSQL::getProxyPort);}
	public void setProxyPort(String s) {set((p, t) -> p.setProxyPort(t, s));}

	public String getRenamePattern() {return get(ParserConfigSQL::getRenamePattern);}
	public void setRenamePattern(String s) {set((p, t) -> p.setRenamePattern(t, s));}

	public ArrayList<Player> getPlayers() {return get(ParserConfigSQL::getPlayers);}
	public void setPlayers(ArrayList<Player> players) {set((p, t) -> p.setPlayers(t, players));}
	public int getDefaultPlayerIndex() {return get(ParserConfigSQL::getDefaultPlayerIndex);}
	/**
	 * Command and display name come from two separate calls, so reading both opens two
	 * connections.
	 */
	public String getDefaultPlayerCommand() {return get(ParserConfigSQL::getDefaultPlayer).getPath();}
	public String getDefaultPlayerString() {return get(ParserConfigSQL::getDefaultPlayer).getName();}

	/**
	 * Read from the configuration database like every other setting, not generated here.
	 */
	public String getInstanceGuid() {return get(ParserConfigSQL::getUUID);}
}
