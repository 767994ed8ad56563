/*
 * Holds the state of a film library browser: settings read from a config data file, lists of
 * data-file paths for the local library and for each imported user, and a Swing tree whose
 * category nodes list film names. The constructor creates the default data files, then loads
 * players, display flags and proxy settings from the config file. Each refresh method opens one
 * data file through its parser, reads film names, sorts them, rebuilds one category node of a
 * MyVideotheque and notifies the registered MyChangesListener objects so views can redraw. Methods
 * that take importIndex use it as a position in the parallel path lists, where 0 is the local
 * library.
 */
package model;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.collections.Player;
import model.collections.PropertiesArchitecture;
import model.sqlParsers.ParserBaseSQL;
import model.sqlParsers.ParserConfigSQL;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;

import telsazo.listeners.MyChangesListener;

public class TelsaZoModel
{	
	/**
	 * Values stored in os; the constructor sets -1 when the system name contains neither "windows"
	 * nor "mac".
	 */
	public final static int osMac = 0;
	public final static int osWindows = 1;

	/**
	 * Constant codes for search bases; setDefaultSearchBase passes its int argument through to the
	 * config parser unchanged.
	 */
	public final static int ALLOCINE = 0;
	public final static int IMDBCOM = 1;
	public final static int BDFCI = 2;
	
	public String version = "";
	
	/**
	 * Filled once in the constructor from the config file; later changes to the default player do
	 * not reload this list.
	 */
	public ArrayList<Player> players;
	
	//Les bases du logiciel
	public ArrayList<String> parserConfig;			//Fichier CFG
	/**
	 * Each path list is index-aligned with the others: position 0 is the local data folder and
	 * each later position is one imported user, added by addParsers and dropped by removeParsers.
	 */
	public ArrayList<String> parserDatabase;		//Fichier DB
	public ArrayList<String> parserProperties;		//Fichier PROPERTIES
	public ArrayList<String> parserVu;				//Fichier VU
	public ArrayList<String> parserBlacklist;		//Fichier BLACKLIST
	public ArrayList<String> parserFav;				//Fichier FAV
	public ArrayList<String> parserAVoir;			//Fichier A VOIR
	public ArrayList<String> parserAll;				//Fichier ALL
	public InfoArchitecture infos;

	/**
	 * The root node is a plain node labelled "telsaZo" with the MyVideotheque as its child,
	 * attached in the constructor.
	 */
	public DefaultTreeModel treeModel;
	public Set<TreePath> pathList;

	//La videotheque principale et ses noeuds
	public MyVideotheque myVideotheque;
	//Liste des films trouves et leurs chemins
	public Map<String, String> films;
	//Titre et chemin selectionnees
	public String selectedFilename;
	public String selectedFilePath;
	public String selectedImageLink;
	//Derniere categorie cliquee
	public DefaultMutableTreeNode lastDisplayedCategory;
	//Categorie a afficher lors du passage de SearchView a TelsaZo
	public DefaultMutableTreeNode returnCategory;
	
	/**
	 * One of osMac, osWindows or -1, decided once from the os.name property.
	 */
	public int os;
	public boolean printNbElements;
	public boolean propertiesShowed;
	public boolean jaquettesFullScreen;
	public boolean proposalActivated;
	public boolean resizeImage;
	public boolean paginatedView;
	public int resultsPerPages;
	/**
	 * Set to -1 in the constructor rather than read from the config file.
	 */
	public int dividerLocation;//dernière position du grand séparateur

	//Si rafraichir l'arbre en l'ouvrant ou pas
	public boolean toExpand;
	
	/**
	 * Receives every notification sent by the private notify methods; getListeners returns an
	 * array, so listeners added or removed during a notification do not affect the loop in
	 * progress.
	 */
	private EventListenerList listeners;
	
	/**
	 * Order matters here: the data files are created before any parser connects, and the tree root
	 * exists before myVideotheque is attached to it.
	 */
	public TelsaZoModel()
	{
		// Lower-casing lets "Windows 10" and "Mac OS X" match the lowercase substrings below.
		String osName = System.getProperty("os.name").toLowerCase();
		if(osName.contains("windows"))
			os = osWindows;
		else if(osName.contains("mac"))
			os = osMac;
		else
			os = -1;
		// Every list starts with exactly one local path, so index 0 is always the local library.
		parserConfig = new ArrayList<String>();
		parserDatabase = new ArrayList<String>();
		parserProperties= new ArrayList<String>();
		parserBlacklist = new ArrayList<String>();
		parserVu = new ArrayList<String>();
		parserFav = new ArrayList<String>();
		parserAVoir = new ArrayList<String>();
		parserAll = new ArrayList<String>();
		players = new ArrayList<Player>();
		
		parserConfig.add("TelsaZoData/data/cfg.myc");
		parserDatabase.add("TelsaZoData/data/db.myc");
		parserProperties.add("TelsaZoData/data/props.myc");
		parserBlacklist.add("TelsaZoData/data/bl.myc");
		parserVu.add("TelsaZoData/data/sns.myc");
		parserFav.add("TelsaZoData/data/fav.myc");
		parserAVoir.add("TelsaZoData/data/av.myc");
		parserAll.add("TelsaZoData/data/all.myc");
		
		//Si les fichiers de données n'existent pas
		new ParserConfigSQL("TelsaZoData/data/cfg.myc", false);
		new ParserDatabaseSQL("TelsaZoData/data/db.myc", false);
		new ParserPropertiesSQL("TelsaZoData/data/props.myc", false);
		new ParserBaseSQL("TelsaZoData/data/bl.myc", false);
		new ParserBaseSQL("TelsaZoData/data/sns.myc", false);
		new ParserBaseSQL("TelsaZoData/data/fav.myc", false);
		new ParserBaseSQL("TelsaZoData/data/av.myc", false);
		new ParserBaseSQL("TelsaZoData/data/all.myc", false);
		
		// One config connection serves all the reads that follow and is closed only after the
		// proxy properties are set.
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(0));
		SQLTools configTools = pConfig.connect();
		players.addAll(pConfig.getPlayers(configTools));
		
		listeners = new EventListenerList();
		
		infos = new InfoArchitecture();
		treeModel = new DefaultTreeModel(new DefaultMutableTreeNode("telsaZo"));
		pathList = new HashSet<TreePath>();
		myVideotheque = new MyVideotheque("myVideotheque");
		
		((DefaultMutableTreeNode)treeModel.getRoot()).add(myVideotheque);
		
		jaquettesFullScreen = pConfig.getJaquettesFullScreen(configTools);
		printNbElements = pConfig.getPrintNbElements(configTools);
		propertiesShowed = pConfig.getPropertiesShowed(configTools);
		proposalActivated = pConfig.getProposalActivated(configTools);
		resizeImage = pConfig.getResizeImage(configTools);
		paginatedView = pConfig.getPaginatedView(configTools);
		resultsPerPages = pConfig.getResultsPerPage(configTools);
		dividerLocation = -1;
		
		// Setting the JVM-wide http proxy properties affects every later HTTP connection in the
		// process, not only those made through this model.
		System.setProperty("http.proxyHost", pConfig.getProxyAdd(configTools));
		System.setProperty("http.proxyPort", pConfig.getProxyPort(configTools));
		pConfig.close(configTools);
	}
	
	public DefaultMutableTreeNode getTreeRoot()
	{
		return (DefaultMutableTreeNode)treeModel.getRoot();
	}
	
	/**
	 * Appends one path to each of the eight lists, so the new user's index is the old list size;
	 * for example, with only the local library present, the first import gets index 1.
	 */
	public void addParsers(String userName) 
	{
		parserConfig.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/cfg.myc");
		parserDatabase.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/db.myc");
		parserProperties.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/props.myc");
		parserBlacklist.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/bl.myc");
		parserVu.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/sns.myc");
		parserFav.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/fav.myc");
		parserAVoir.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/av.myc");
		parserAll.add("TelsaZoData/imports/" + userName + "/TelsaZoData/data/all.myc");
	}
	
	/**
	 * Removes the same index from all eight lists to keep them aligned; an index outside the lists
	 * throws IndexOutOfBoundsException from the first remove, before any list changes.
	 */
	public void removeParsers(int index)
	{
		parserConfig.remove(index);
		parserDatabase.remove(index);
		parserProperties.remove(index);
		parserBlacklist.remove(index);
		parserVu.remove(index);
		parserFav.remove(index);
		parserAVoir.remove(index);
		parserAll.remove(index);
	}
	
	public void addMyChangesListener(MyChangesListener listener) 
	{
		listeners.add(MyChangesListener.class, listener);
	}

	public void removeMyChangesListener(MyChangesListener l) 
	{
		listeners.remove(MyChangesListener.class, l);
	}
	
	/**
	 * Writes the choice to the local config file (index 0) even when an import is being viewed,
	 * then tells listeners the new player name so the player button can change.
	 */
	public void setDefaultPlayer(int player, String playerName)
	{
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(0));
		SQLTools tools = pConfig.connect();
		
		pConfig.setDefaultPlayer(tools, player);
		
		pConfig.close(tools);
		
		notifyListenersUpdatePlayerButton(playerName);
	}
	
	/**
	 * Only persists the value; no listener is notified.
	 */
	public void setDefaultSearchBase(int defaultSearchBase)
	{
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(0));
		SQLTools tools = pConfig.connect();
		
		pConfig.setDefaultSearchBase(tools, defaultSearchBase);
		
		pConfig.close(tools);
	}
	
	/*
	 * Liste les films a partir d'un utilisateur import
	 */
	private Hashtable<String, String> listFilmsFromImport(String importPath)
	{
		// Values are empty strings because an imported user's files have no local path; only the
		// keys, the film names, are used by refreshFilms.
		Hashtable<String, String> liste = new Hashtable<String, String>();
		ParserBaseSQL parser = new ParserBaseSQL("TelsaZoData/imports/" + importPath + "/TelsaZoData/data/all.myc");
		SQLTools tools = parser.connect();

		for(String film : parser.getAllFilenameFilm(tools))	
			liste.put(film,"");
			
		parser.close(tools);

		return liste;
	}

	public void refreshFilmProperties(PropertiesArchitecture properties)
	{
		notifyListenersUpdateFilmProperties(properties);
	}

	/*
	 *  Action sur rafraichir
	 */
	public HashMap<String, String> getVideothequeFilms()
	{
		HashMap<String, String> films = new HashMap<String, String>();
		
		ParserConfigSQL pConf = new ParserConfigSQL(parserConfig.get(0));
		SQLTools confTools = pConf.connect();

		// Both lists are read before the connection closes; the file scan below does not need the
		// database.
		ArrayList<String> extensions = pConf.getAllExtensions(confTools);
		ArrayList<String> mappedDirs = pConf.getAllMappedDirs(confTools);
		pConf.close(confTools);

		films.putAll(FileUtils.listFilms(new File(System.getProperty("user.dir")), extensions));

		for(String dir : mappedDirs)
			films.putAll(FileUtils.listFilms(new File(dir), extensions));

		return films;
	}
	
	/**
	 * Rebuilds the "tous" node: the film names are taken from a disk scan for the local library or
	 * from the imported user's all file, then blacklisted names are removed and the rest sorted.
	 */
	public void refreshFilms(MyVideotheque v, int importIndex)
	{
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(importIndex));
		ParserBaseSQL pBlack = new ParserBaseSQL(parserBlacklist.get(importIndex));

		SQLTools configTools = pConfig.connect();
		SQLTools blackTools = pBlack.connect();

		if(importIndex == 0)
			films = getVideothequeFilms();
		else
		{
			// The import folder name is the node label without the element count that
			// removeNbElements strips.
			String name = GlobalUtils.removeNbElements(v.getUserObject().toString());

			films = listFilmsFromImport(name);
		}

		ArrayList<String> filmsBlack = pBlack.getAllFilenameFilm(blackTools);
		// The blacklist is read twice so that one copy can be extended while the other stays
		// intact for removeAll.
		ArrayList<String> filmsfiltre = pBlack.getAllFilenameFilm(blackTools);
		ArrayList<String> all =  new ArrayList<String>(films.keySet());
		ArrayList<String> filmsTries = new ArrayList<String>();

		if(filmsfiltre != null)
		{
			// Appending the names to the blacklist copy and passing them through a LinkedHashSet
			// drops duplicates; removeAll then strips the blacklist. Example: blacklist [A], names
			// [B, A, C] gives [A, B, A, C], then set [A, B, C], then [B, C] before sorting.
			filmsfiltre.addAll(all);

			Set<String> setted = new LinkedHashSet<String>(filmsfiltre);

			all.clear();
			all.addAll(setted);
			all.removeAll(filmsBlack);
			filmsTries = GlobalUtils.sortAlphabet(all);
		}
		else
			filmsTries.addAll(GlobalUtils.sortAlphabet(all));

		// Clearing first keeps repeated refreshes from piling up duplicate nodes.
		v.tous.removeAllChildren();
		for(String film : filmsTries)
		{
			v.tous.add(new DefaultMutableTreeNode(film));
		}
		// films is reassigned to the local disk scan after the tree is built, so setSelectedFile
		// resolves paths from that map whatever importIndex was.
		films = getVideothequeFilms();
		
		pConfig.close(configTools);
		pBlack.close(blackTools);
		
		notifyListenersUpdateFilmTree();
	}

	/**
	 * Fills "introuves" with the names in tousLesFilms that are absent from the film database; the
	 * caller's list is emptied and refilled by getFilmsIntrouves.
	 */
	public void refreshFilmsIntrouves(MyVideotheque v, int importIndex, ArrayList<String> tousLesFilms) 
	{
		ArrayList<String> filmsTries = getFilmsIntrouves(tousLesFilms, importIndex);
		
		v.introuves.removeAllChildren();

		for(String film : filmsTries)
		{
			v.introuves.add(new DefaultMutableTreeNode(film));
		}
		
		notifyListenersUpdateFilmTree();
	}

	/**
	 * Fills "trouves" with every film name stored in the database file at importIndex, sorted.
	 */
	public void refreshFilmsTrouves(MyVideotheque v, int importIndex)
	{
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(parserDatabase.get(importIndex));
		SQLTools tools = pDb.connect();

		ArrayList<String> filmsTries = GlobalUtils.sortAlphabet(pDb.getAllFilenameFilm(tools));

		v.trouves.removeAllChildren();

		for(String film : filmsTries)
		{
			v.trouves.add(new DefaultMutableTreeNode(film));
		}

		pDb.close(tools);
		
		notifyListenersUpdateFilmTree();
	}

	/**
	 * Each refresh clears its node before adding so the node matches the file exactly, then
	 * notifies listeners once after the whole node is rebuilt.
	 */
	public void refreshFilmsVus(MyVideotheque v, int importIndex) 
	{
		ArrayList<String> filmsTries = getFilmsVus(importIndex);

		v.vus.removeAllChildren();

		for(String film : filmsTries)
		{
			v.vus.add(new DefaultMutableTreeNode(film));
		}
		
		notifyListenersUpdateFilmTree();
	}

	/**
	 * The complement of refreshFilmsVus: names in tousLesFilms with no entry in the seen file.
	 */
	public void refreshFilmsNonVus(MyVideotheque v, int importIndex, ArrayList<String> tousLesFilms) 
	{
		ArrayList<String> filmsTries = getFilmsNonVus(tousLesFilms, importIndex);

		v.nonVus.removeAllChildren();
		
		for(String film : filmsTries)
		{
			v.nonVus.add(new DefaultMutableTreeNode(film));
		}
		
		notifyListenersUpdateFilmTree();
	}

	public void refreshFilmsFavoris(MyVideotheque v, int importIndex) 
	{
		ArrayList<String> filmsTries = getFilmsFavoris(importIndex);

		v.favoris.removeAllChildren();

		for(String film : filmsTries)
		{
			v.favoris.add(new DefaultMutableTreeNode(film));
		}
		
		notifyListenersUpdateFilmTree();
	}

	public void refreshFilmsAVoir(MyVideotheque v, int importIndex)
	{
		ArrayList<String> filmsTries = getFilmsAVoir(importIndex);

		v.aVoir.removeAllChildren();

		for(String film : filmsTries)
		{
			v.aVoir.add(new DefaultMutableTreeNode(film));
		}

		notifyListenersUpdateFilmTree();
	}
	
	/**
	 * Returns the sorted, deduplicated names of tousLesFilms that the database does not contain.
	 * The list passed in is reused as the working list: it is cleared and refilled with the
	 * deduplicated union and then reduced, so the caller sees it changed.
	 */
	public ArrayList<String> getFilmsIntrouves(ArrayList<String> tousLesFilms, int importIndex)
	{
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(parserDatabase.get(importIndex));
		SQLTools tools = pDb.connect();
		
		ArrayList<String> trouves = pDb.getAllFilenameFilm(tools);
		// A second read gives a list that can be grown without altering trouves, which removeAll
		// needs intact.
		ArrayList<String> trouvesfiltre = pDb.getAllFilenameFilm(tools);
		ArrayList<String> all =  tousLesFilms;
		ArrayList<String> filmsTries = new ArrayList<String>();

		if(trouvesfiltre != null)
		{
			trouvesfiltre.addAll(all);

			Set<String> setted = new LinkedHashSet<String>(trouvesfiltre);

			all.clear();
			all.addAll(setted);
			all.removeAll(trouves);
			filmsTries = GlobalUtils.sortAlphabet(all);
		}
		else
			filmsTries.addAll(GlobalUtils.sortAlphabet(all));

		pDb.close(tools);
		
		return filmsTries;
	}
	
	/**
	 * getFilmsVus, getFilmsFavoris and getFilmsAVoir follow one pattern: open the chosen file,
	 * read every film name, sort, close, return.
	 */
	public ArrayList<String> getFilmsVus(int importIndex)
	{
		ParserBaseSQL vu = new ParserBaseSQL(parserVu.get(importIndex));
		SQLTools tools = vu.connect();
		
		ArrayList<String> retour = GlobalUtils.sortAlphabet(vu.getAllFilenameFilm(tools));
		
		vu.close(tools);
		
		return retour;
	}
	
	public ArrayList<String> getFilmsFavoris(int importIndex)
	{
		ParserBaseSQL fav = new ParserBaseSQL(parserFav.get(importIndex));
		SQLTools tools = fav.connect();

		ArrayList<String> retour = GlobalUtils.sortAlphabet(fav.getAllFilenameFilm(tools));

		fav.close(tools);
		
		return retour;
	}
	
	public ArrayList<String> getFilmsAVoir(int importIndex)
	{
		ParserBaseSQL avoir = new ParserBaseSQL(parserAVoir.get(importIndex));
		SQLTools tools = avoir.connect();

		ArrayList<String> retour = GlobalUtils.sortAlphabet(avoir.getAllFilenameFilm(tools));

		avoir.close(tools);
		
		return retour;
	}
	
	/**
	 * Unlike the other readers this returns the map from the parser as is, with no sorting.
	 */
	public Map<String, String> getAllFilmsAndPathOf(int importIndex)
	{
		ParserBaseSQL all = new ParserBaseSQL(parserAll.get(importIndex));
		SQLTools tools = all.connect();

		Map<String, String> retour = all.getAllFilenameAndPath(tools);

		all.close(tools);
		
		return retour;
	}
	
	/**
	 * Same dedupe-then-subtract steps as getFilmsIntrouves, using the seen file instead of the
	 * database; tousLesFilms is likewise cleared and refilled in place. Example: seen [X],
	 * tousLesFilms [X, Y] gives [Y].
	 */
	public ArrayList<String> getFilmsNonVus(ArrayList<String> tousLesFilms, int importIndex)
	{
		ParserBaseSQL vu = new ParserBaseSQL(parserVu.get(importIndex));
		SQLTools tools = vu.connect();

		ArrayList<String> vus = vu.getAllFilenameFilm(tools);
		ArrayList<String> vusFiltre = vu.getAllFilenameFilm(tools);
		ArrayList<String> all =  tousLesFilms;
		ArrayList<String> filmsTries = new ArrayList<String>();

		if(vusFiltre != null)
		{
			vusFiltre.addAll(all);

			Set<String> setted = new LinkedHashSet<String>(vusFiltre);

			all.clear();
			all.addAll(setted);
			all.removeAll(vus);
			filmsTries = GlobalUtils.sortAlphabet(all);
		}
		else
			filmsTries.addAll(GlobalUtils.sortAlphabet(all));

		vu.close(tools);
		
		return filmsTries;
	}
	
	/**
	 * The path comes from films, which stays null until refreshFilms runs; a name missing from
	 * that map gives a null path.
	 */
	public void setSelectedFile(String filename)
	{
		selectedFilename = filename;
		
		if(filename != null)
			selectedFilePath = films.get(filename);
		else
			selectedFilePath = null;
	}

	public void setInfos(InfoArchitecture infos)
	{
		notifyListenersUpdateFilmInfos(infos);
	}
	
	public void setEditionInfos(String filmName, String imageLink)
	{
		notifyListenersUpdateEditionInfos(filmName, imageLink);
	}
	
	/**
	 * Clears the info display by sending listeners an InfoArchitecture built with its no-argument
	 * constructor.
	 */
	public void clearInfos()
	{
		notifyListenersUpdateFilmInfos(new InfoArchitecture());
	}

	/**
	 * Replaces one grouping node with the tree the database builds for columnName; a column name
	 * other than the four listed changes nothing. The caller owns db and tools and must close the
	 * connection.
	 */
	public void refreshFilmTreeWith(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int importIndex, String columnName)
	{
		if(columnName.equals("genre"))
		{
			v.genre.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, columnName), v.genre);
		}
		else if(columnName.equals("realisateur"))
		{
			v.real.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, columnName), v.real);
		}
		else if(columnName.equals("anneeDeSortie"))
		{
			v.annee.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, columnName), v.annee);
		}
		else if(columnName.equals("publicType"))
		{
			v.publicType.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, columnName), v.publicType);
		}
	}

	/**
	 * Clears the six rating buckets of one kind, "presse" or "spec", and refills each from the
	 * matching bucket of a MyVideotheque built by the parser; any other type changes nothing.
	 */
	public void refreshFilmTreeWithClassement(ParserDatabaseSQL parser, SQLTools tools, MyVideotheque v, int importIndex, String type)
	{
		if(type.equals("presse"))
		{
			v.removeAllNotesPresse();
			MyVideotheque notes = parser.getFilmTreeWithClassement(tools, type);

			v.putAll(notes.pPasNote, v.pPasNote);
			v.putAll(notes.pMauvais, v.pMauvais);
			v.putAll(notes.pMoyen, v.pMoyen);
			v.putAll(notes.pBon, v.pBon);
			v.putAll(notes.pTresBon, v.pTresBon);
			v.putAll(notes.pExcellent, v.pExcellent);
		}
		else if(type.equals("spec"))
		{
			v.removeAllNotesSpec();
			MyVideotheque notes = parser.getFilmTreeWithClassement(tools, type);

			v.putAll(notes.sPasNote, v.sPasNote);
			v.putAll(notes.sMauvais, v.sMauvais);
			v.putAll(notes.sMoyen, v.sMoyen);
			v.putAll(notes.sBon, v.sBon);
			v.putAll(notes.sTresBon, v.sTresBon);
			v.putAll(notes.sExcellent, v.sExcellent);
		}
	}
	
	/**
	 * Same clear-and-refill pattern for the four duration buckets.
	 */
	public void refreshFilmTreeWithDuree(ParserDatabaseSQL parser, SQLTools tools, MyVideotheque v, int importIndex)
	{
		v.removeAllDurees();
		MyVideotheque durees = parser.getFilmTreeWithDuree(tools);
		
		v.putAll(durees.moins120, v.moins120);
		v.putAll(durees.moins150, v.moins150);
		v.putAll(durees.moins220, v.moins220);
		v.putAll(durees.plus220, v.plus220);
	}

	/**
	 * Removes a film from every category of v: it moves from trouves to introuves, from vus to
	 * nonVus with its seen entry deleted, and out of favoris and aVoir with their entries deleted,
	 * then out of each grouping and bucket node chosen from its stored info. The caller supplies
	 * and closes the database connection.
	 */
	public void removeFilmFromTree(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int importIndex, String filename)
	{
		// getNodeNamed returns null when the film is not listed; DefaultMutableTreeNode.remove
		// then throws IllegalArgumentException, which the empty catch absorbs so introuves is left
		// unchanged.
		DefaultMutableTreeNode node = this.getNodeNamed(v.trouves, filename);
		DefaultMutableTreeNode films;
		DefaultMutableTreeNode film;
		
		//Trouves
		try
		{
			v.trouves.remove(node);
			v.introuves.add(node);
		}
		catch(IllegalArgumentException e)
		{ }
		
		//Vus - Non Vus
		ParserBaseSQL pVu = new ParserBaseSQL(parserVu.get(importIndex));
		SQLTools vuTools = pVu.connect();
		
		try
		{
			// The node is removed before the file entry, so if the film is not in vus the
			// exception skips both the file deletion and the move to nonVus.
			node = this.getNodeNamed(v.vus, filename);
			v.vus.remove(node);
			pVu.removeFilm(vuTools, filename);
			v.nonVus.add(node);
		}
		catch(IllegalArgumentException e)
		{ }
		
		pVu.close(vuTools);
		
		//Favoris
		ParserBaseSQL pFav = new ParserBaseSQL(parserFav.get(importIndex));
		SQLTools favTools = pFav.connect();
	
		try 
		{
			node = this.getNodeNamed(v.favoris, filename);
			v.favoris.remove(node);
			pFav.removeFilm(favTools, filename);
		}
		catch(IllegalArgumentException e) 
		{ }
		
		pFav.close(favTools);
		
		//AVoir
		ParserBaseSQL paVoir = new ParserBaseSQL(parserAVoir.get(importIndex));
		SQLTools aVoirTools = paVoir.connect();
		
		try
		{
			node = this.getNodeNamed(v.aVoir, filename);
			v.aVoir.remove(node);
			paVoir.removeFilm(aVoirTools, filename);
		}
		catch(IllegalArgumentException e)
		{ }
		
		paVoir.close(aVoirTools);
		
		// The film's info is read after the list removals; its genre, director, year, audience and
		// ratings decide which grouping nodes to search below.
		InfoArchitecture filmInfo = db.getInfosOf(tools, filename);
		
		String genre = filmInfo.genre;
		String realisateur = filmInfo.realisateur;
		String annee = filmInfo.anneeDeSortie;
		String publicType = filmInfo.publicType;
		String duree = filmInfo.duree;
		String presse = filmInfo.notePresse;
		String spec = filmInfo.noteSpec;
		
		// -1 marks a missing rating and routes the film to the "no rating" bucket in the lookup
		// helpers.
		int nPresse = -1;
		int nSpec = -1;
		int iDuree = GlobalUtils.getHeureInMinutes(duree);
		
		// A rating string is turned into an integer by switching the decimal comma to a point,
		// cutting at the slash and truncating. Example: "3,5/5" becomes "3.5", then 3, which
		// selects the pMoyen bucket.
		if(presse != null && !presse.equals("Pas de notes"))
		{
			presse = presse.replace(',', '.');
			presse = presse.substring(0, presse.indexOf("/"));
			nPresse = (int)Double.parseDouble(presse);
		}
		
		if(spec != null && !spec.equals("Pas de notes"))
		{
			spec = spec.replace(',', '.');
			spec = spec.substring(0, spec.indexOf("/"));
			nSpec = (int)Double.parseDouble(spec);
		}
		
		//Genre
		films = getNodeNamed(v.genre, genre);
		
		if(films != null)
		{
			film = getNodeNamed(films, filename);
		
			try
			{
				films.remove(film);
			}
			catch(Exception e)
			{
				System.err.println(film + " : Introuvable dans le tri par genre");
			}
			if(films.getChildCount() == 0)
				v.genre.remove(films);
		}
		
		//Realisateurs
		films = getNodeNamed(v.real, realisateur);
		
		if(films != null)
		{
			film = getNodeNamed(films, filename);
		
			try
			{
				films.remove(film);
			}
			catch(Exception e)
			{
				System.err.println(film + " : Introuvable dans le tri par réalisateurs");
			}
			if(films.getChildCount() == 0)
				v.real.remove(films);
		}
		
		//Annee
		films = getNodeNamed(v.annee, annee);
		
		if(films != null)
		{
			film = getNodeNamed(films, filename);
		
			try
			{
				films.remove(film);
			}
			catch(Exception e)
			{
				System.err.println(film + " : Introuvable dans le tri par année");
			}
			if(films.getChildCount() == 0)
				v.annee.remove(films);
		}
		
		//Public type
		films = getNodeNamed(v.publicType, publicType);
		
		if(films != null)
		{
			film = getNodeNamed(films, filename);
			
			try
			{
				films.remove(film);
			}
			catch(Exception e)
			{
				System.err.println(film + " : Introuvable dans le tri par type de public");
			}
			if(films.getChildCount() == 0)
				v.publicType.remove(films);
		}
		
		//Presse
		films = getClassementPresseNodeNamed(v, nPresse);
		// The bucket helpers never return null, but the film may be absent from the bucket;
		// remove(null) then throws and the message names null.
		film = getNodeNamed(films, filename);
		 
		try
		{
			films.remove(film);
		}
		catch(Exception e)
		{
			System.err.println(film + " : Introuvable dans le tri par note de la presse");
		}
		
		
		//Spectateurs
		films = getClassementSpecNodeNamed(v, nSpec);
		film = getNodeNamed(films, filename);
		 
		try
		{
			films.remove(film);
		}
		catch(Exception e)
		{
			System.err.println(film + " : Introuvable dans le tri par note des spectateurs");
		}
		
		//Durée
		films = getDureeNodeNamed(v, iDuree);
		film = getNodeNamed(films, filename);
		 
		try
		{
			films.remove(film);
		}
		catch(Exception e)
		{
			System.err.println(film + " : Introuvable dans le tri par durée");
		}
		
		notifyListenersUpdateFilmTree();
	}
	
	/**
	 * Compares each child label with its count suffix stripped against name and stops at the first
	 * match, returning that node, or null when no child matches or treeNode has no children.
	 */
	public DefaultMutableTreeNode getNodeNamed(DefaultMutableTreeNode treeNode, String name)
	{
		Enumeration<?> en;
		DefaultMutableTreeNode node;
		boolean found;
		
		for(en =  treeNode.children(), found = false, node = null; en.hasMoreElements() && !found;)
		{
			node = (DefaultMutableTreeNode)en.nextElement();
			if(GlobalUtils.removeNbElements(node.toString()).equals(name))
				found = true;
		}
		
		if(found)
			return node;
		else
			return null;
	}
	
	/**
	 * Maps a truncated rating to a bucket: -1 gives pPasNote, below 2 pMauvais, 2 to 4 pMoyen, 5
	 * to 6 pBon, 7 pTresBon, and 8 or more pExcellent. Example: 7 gives pTresBon.
	 */
	private DefaultMutableTreeNode getClassementPresseNodeNamed(MyVideotheque v, int note)
	{
		DefaultMutableTreeNode films;
		if(note == -1)
			films = v.pPasNote;
		else if(note < 2)
			films = v.pMauvais;
		else if(note >= 2 && note < 5)
			films = v.pMoyen;
		else if(note >= 5 && note < 7)
			films = v.pBon;
		else if(note >= 7 && note < 8)
			films = v.pTresBon;
		else
			films = v.pExcellent;

		return films;
	}
	  
	/**
	 * Same thresholds as the press lookup, applied to the s-prefixed spectator buckets.
	 */
	private DefaultMutableTreeNode getClassementSpecNodeNamed(MyVideotheque v, int note)
	{
		DefaultMutableTreeNode films;
		if(note == -1)
			films = v.sPasNote;
		else if(note < 2)
			films = v.sMauvais;
		else if(note >= 2 && note < 5)
			films = v.sMoyen;
		else if(note >= 5 && note < 7)
			films = v.sBon;
		else if(note >= 7 && note < 8)
			films = v.sTresBon;
		else
			films = v.sExcellent;

		return films;
	}
	
	/**
	 * Chooses a bucket from minutes: 0 to 79 gives moins120, 80 to 109 moins150, 110 to 139
	 * moins220; anything else, including values below -1 and 140 or more, gives plus220. Example:
	 * 95 gives moins150.
	 */
	private DefaultMutableTreeNode getDureeNodeNamed(MyVideotheque v, int duree)
	{	
		DefaultMutableTreeNode films;

		if(duree < 80 && duree > -1)
			films = v.moins120;
		else if(duree < 110 && duree >= 80)
			films = v.moins150;
		else if(duree < 140 && duree >= 110)
			films = v.moins220;
		else
			films = v.plus220;

		return films;
	}
	
	/**
	 * Appends a new category holding one child at the end of node, with no sorting, then notifies
	 * listeners.
	 */
	public void CreateCategoryAndAdd(DefaultMutableTreeNode node, String categoryName, String objectName)
	{
		DefaultMutableTreeNode nouveau = new DefaultMutableTreeNode(categoryName);
		nouveau.add(new DefaultMutableTreeNode(objectName));
		node.add(nouveau);
		
		notifyListenersUpdateFilmTree();
	}
	
	/*
	 * Ajoute l'objet enfant à parent et le trie par ordre alphabetique
	 */
	public DefaultMutableTreeNode AddChildToParent(DefaultMutableTreeNode parent, String childName)
	{
		// The insertion index comes from sorting the existing child names together with the new
		// one. Example: children [Alien, Drive] plus "Brazil" sort to [Alien, Brazil, Drive], so
		// the child goes in at index 1. This assumes the children are already in the order
		// sortAlphabet produces, and a duplicate name takes the index of its first occurrence.
		ArrayList<String> nouveau = GlobalUtils.treeNodeToStrings(parent);

		DefaultMutableTreeNode child = new DefaultMutableTreeNode(childName);
		
		nouveau.add(childName);
		nouveau = GlobalUtils.sortAlphabet(nouveau);
		int index = nouveau.indexOf(childName);
		
		parent.insert(child, index);

		return child;
	}
	
	/**
	 * Each notify method sends one kind of change to every registered MyChangesListener, in the
	 * order returned by EventListenerList.
	 */
	private void notifyListenersUpdateFilmInfos(InfoArchitecture infos) 
	{
	    MyChangesListener[] listeners = this.listeners.getListeners(MyChangesListener.class);
	    
	    for (MyChangesListener listener : listeners)
	    	listener.updateFilmInfos(infos);
	  }
	
	 private void notifyListenersUpdateFilmTree()
	 {
		 MyChangesListener[] listeners = this.listeners.getListeners(MyChangesListener.class);
		    
		 for (MyChangesListener listener : listeners)
		    	listener.updateFilmTree();
	  }
	 
	 private void notifyListenersUpdateFilmProperties(PropertiesArchitecture properties)
	 {
		 MyChangesListener[] listeners = this.listeners.getListeners(MyChangesListener.class);
		    
		 for (MyChangesListener listener : listeners)
			 listener.updateFilmProperties(properties);
	 }
	 
	 private void notifyListenersUpdateEditionInfos(String filmName, String imageLink)
	 {
		 MyChangesListener[] listeners = this.listeners.getListeners(MyChangesListener.class);
		    
		 for (MyChangesListener listener : listeners)
			 listener.updateEditionInfos(filmName, imageLink);
	 }
	 
	 private void notifyListenersUpdatePlayerButton(String playerName)
	 {
		 MyChangesListener[] listeners = this.listeners.getListeners(MyChangesListener.class);
		    
		 for (MyChangesListener listener : listeners)
			 listener.updatePlayerButton(playerName);
	 }
}
