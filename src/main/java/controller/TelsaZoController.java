/*
 * Central Swing controller that ties the model, the main window and four sub-controllers together
 * and turns user actions into work on per-collection SQL tables. Database work follows one
 * pattern: wrap an entry of one of the model's parser lists (indexed by collection, 0 being the
 * main one) in a parser, connect, act, close. Metadata lookups are queued on three site parsers by
 * findInfoOnline; when one ends, searchFinished stores the result, files the film under genre,
 * score and duration category nodes through TreeController, and refreshes the tree. Other members
 * clean titles out of file names, compare version strings, move or rename files and keep the seen,
 * favourite and to-watch tables in step with the tree.
 */
package controller;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import model.MovieSearch;
import model.TelsaZoModel;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.collections.PropertiesArchitecture;
import model.siteParsers.allocine.ParserAllocine;
import model.siteParsers.bdfci.ParserBdfci;
import model.siteParsers.imdb.ParserApiImdbCom;
import model.sqlParsers.ParserBaseSQL;
import model.sqlParsers.ParserConfigSQL;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;
import model.utils.PDFGenerator;
import model.utils.WebUtils;

import telsazo.listeners.MyInformationListener;

import org.pushingpixels.substance.api.SubstanceCortex;
import org.pushingpixels.substance.api.skin.SkinInfo;

import view.TelsaZoView;
import view.dialogs.ChangeLAFDialog;
import view.dialogs.ProposalDialog;
import view.panels.InfoPan;
import view.userControls.MyVideothequeChooser;

/**
 * Besides driving the view, the controller is itself registered as an information listener on
 * every site parser, so finished searches come back to searchFinished below.
 */
public class TelsaZoController implements MyInformationListener{
	/**
	 * One parser per metadata site; each keeps its own queue of MovieSearch jobs, filled by
	 * pushMovieSearch and emptied by clearStack.
	 */
	private ParserAllocine rechercheAllocine;
	private ParserApiImdbCom rechercheImdbCom;
	private ParserBdfci rechercheBdfci;
	
	/*
	 * MODEL
	 */
	public TelsaZoModel telsaZoModel;
	
	/*
	 * VIEW
	 */
	public TelsaZoView telsaZoView;

	/*
	 * CONTROLLER
	 */
	public ConfigurationController configController;
	/**
	 * Built only after the view exists, because it needs the view's descPan.
	 */
	public DescPanController descPanController;
	public TreeController treeController;
	public RefreshController refreshController;
	public StatisticsController statisticsController;



	/*
	 * CONSTRUCTOR
	 */
	public TelsaZoController(TelsaZoModel telsaZoModel, int width, int height)
	{
		this.telsaZoModel = telsaZoModel;
		// The configuration, tree, refresh and statistics controllers are created before the view
		// because the view receives this controller and may reach them while building itself; the
		// refresh controller needs the tree controller, so that one comes first.
		this.configController = new ConfigurationController(this.telsaZoModel);
		this.treeController = new TreeController(this.telsaZoModel);
		this.refreshController = new RefreshController(this.telsaZoModel,this.treeController);
		this.statisticsController = new StatisticsController(this.telsaZoModel);

		this.telsaZoView = new TelsaZoView(this);

		// Placed after the view's construction because telsaZoView.descPan does not exist before
		// it.
		this.descPanController = new DescPanController(telsaZoView.descPan);

		// Each site parser gets this controller twice: as its owner in the constructor and as an
		// information listener, while the view listens for changes so it can redraw when data
		// arrives.
		this.rechercheAllocine = new ParserAllocine(this);
		this.rechercheAllocine.addMyInformationListener(this);
		this.rechercheAllocine.addMyChangesListener(telsaZoView);

		this.rechercheImdbCom = new ParserApiImdbCom(this);
		this.rechercheImdbCom.addMyInformationListener(this);
		this.rechercheImdbCom.addMyChangesListener(telsaZoView);

		this.rechercheBdfci = new ParserBdfci(this);
		this.rechercheBdfci.addMyInformationListener(this);
		this.rechercheBdfci.addMyChangesListener(telsaZoView);

	}

	/**
	 * Packs and shows the main window; maximizing happens after setVisible so the full-screen
	 * state from the configuration is applied to a realized frame.
	 */
	public void display()
	{
		this.telsaZoView.pack();
		this.telsaZoView.setVisible(true);
		if (this.configController.getFullScreenState())
			this.telsaZoView.setExtendedState(JFrame.MAXIMIZED_BOTH);

	}

	public void hide()
	{
		this.telsaZoView.setVisible(false);
	}

	/**
	 * Lets the configuration controller finish its own shutdown before the window is disposed.
	 */
	public void close()
	{
		this.configController.close();
		this.telsaZoView.dispose();
	}

	public int getOS()
	{
		return this.telsaZoModel.os;
	}

	/**
	 * Only checks that a host name resolves through DNS; no connection is opened, so a resolver
	 * cache can report true while the network is unusable.
	 */
	public boolean isOnline(){
		try {
		   InetAddress.getByName("www.google.fr");
		   return true;
		} catch (UnknownHostException ex) {
		   return false;
		}
	}

	public String getSelectedFilename()
	{
		return this.telsaZoModel.selectedFilename;
	}

	public InfoArchitecture getSelectedInfos()
	{
		return this.telsaZoModel.infos;
	}

	public void setSelectedInfos(InfoArchitecture infos){this.telsaZoModel.infos = infos;}

	/**
	 * Reads the title currently typed in the edition panel of the available-films pane, not the
	 * stored title key.
	 */
	public String getEditionTitre()
	{
		return this.telsaZoView.filmsDisposPan.edition.tTitre.getText();
	}

	public String getEditionLink()
	{
		return this.telsaZoView.filmsDisposPan.edition.tLien.getText();
	}

	public void setSelectedFilename(String filename){this.telsaZoModel.selectedFilename = filename;}

	/**
	 * Opens a fresh connection to the seen table of the given collection for a single existence
	 * check and closes it before returning; isFilmFav and isFilmAVoir do the same on the favourite
	 * and to-watch tables.
	 */
	public boolean isFilmVu(String filename, int videothequeIndex)
	{
		ParserBaseSQL parser = new ParserBaseSQL(this.telsaZoModel.parserVu.get(videothequeIndex));
		SQLTools tools = parser.connect();
		boolean retour = parser.isExists(tools, filename);
		parser.close(tools);
		return retour;
	}

	public boolean isFilmFav(String filename, int videothequeIndex)
	{
		ParserBaseSQL parser = new ParserBaseSQL(this.telsaZoModel.parserFav.get(videothequeIndex));
		SQLTools tools = parser.connect();
		boolean retour = parser.isExists(tools, filename);
		parser.close(tools);
		return retour;
	}

	public boolean isFilmAVoir(String filename, int videothequeIndex)
	{
		ParserBaseSQL parser = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(videothequeIndex));
		SQLTools tools = parser.connect();
		boolean retour = parser.isExists(tools, filename);
		parser.close(tools);
		return retour;
	}

	/**
	 * Registers one listener on all three site parsers at once so a caller hears about a search
	 * whatever site handles it; removeSearchListener undoes it on the same three.
	 */
	public void addSearchListener(MyInformationListener informationListener){
		this.rechercheAllocine.addMyInformationListener(informationListener);
		this.rechercheImdbCom.addMyInformationListener(informationListener);
		this.rechercheBdfci.addMyInformationListener(informationListener);
	}

	public void removeSearchListener(MyInformationListener informationListener){
		this.rechercheAllocine.removeMyInformationListener(informationListener);
		this.rechercheImdbCom.removeMyInformationListener(informationListener);
		this.rechercheBdfci.removeMyInformationListener(informationListener);
	}

	/**
	 * Empties the pending queue of every site parser, so jobs not yet started are dropped.
	 */
	public void cancelSearches(){
		this.rechercheAllocine.clearStack();
		this.rechercheImdbCom.clearStack();
		this.rechercheBdfci.clearStack();
	}

	/**
	 * Looks the file up in the stored database of the chosen collection; when a record exists it
	 * becomes the model's current info and the edition fields get its title key and movie link.
	 * Returns false for a null filename or an empty record, leaving the model untouched.
	 */
	public boolean findInfoLocally(MyVideotheque v, int videothequeIndex, String filename)
	{
		if (filename != null)
		{
			ParserDatabaseSQL db = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
			SQLTools tools = db.connect();
			InfoArchitecture infos = db.getInfosOf(tools, filename);
			boolean found = !infos.isEmpty();
			if (found)
			{
				this.telsaZoModel.setInfos(infos);
				this.telsaZoModel.setEditionInfos(db.getTitleKeyOf(tools, filename), db.getInfosOf(tools, filename).movieLink);
			}
			db.close(tools);
			return found;
		}
		return false;
	}

	/**
	 * Queues an online search for one file on the site chosen by indexBase (ALLOCINE, IMDBCOM or
	 * BDFCI); any other value queues nothing. In read-only mode nothing is queued at all. Before
	 * queuing, the edition title is set to the guessed title and the link cleared, so the panel
	 * shows what is being searched. A null filename clears the model's infos instead.
	 */
	public void findInfoOnline(MyVideotheque v, int videothequeIndex, String filename, String film, boolean filterIt, boolean findAllContext, int indexBase, ArrayList<String> keywords)
	{
		if (filename != null)
		{
			ParserDatabaseSQL db = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
			SQLTools tools = db.connect();
			if (!this.configController.getReadOnly())
			{
				this.telsaZoModel.setEditionInfos(film, "");
				MovieSearch movieSearch = new MovieSearch(this, v, videothequeIndex, filename, findAllContext, filterIt);
				movieSearch.setTitleKey(film);

				if (indexBase == TelsaZoModel.ALLOCINE)
					this.rechercheAllocine.pushMovieSearch(movieSearch);
				else if (indexBase == TelsaZoModel.IMDBCOM)
					this.rechercheImdbCom.pushMovieSearch(movieSearch);
				else if (indexBase == TelsaZoModel.BDFCI)
					this.rechercheBdfci.pushMovieSearch(movieSearch);
			}
			db.close(tools);
		}
		else
			this.telsaZoModel.clearInfos();
	}


	public void clearInfos(){this.telsaZoModel.clearInfos();}

	/**
	 * Searches a page given directly by URL: the job is sent to the parser whose site domain
	 * appears in the URL, and a URL matching none of the three is silently ignored.
	 */
	public void findInfoOnline(MyVideotheque v, int videothequeIndex, String filename, String url)
	{
		MovieSearch movieSearch = new MovieSearch(this, v, videothequeIndex, filename, false, false);
		movieSearch.setURL(url);

		if (url.contains("allocine.fr/"))
			this.rechercheAllocine.pushMovieSearch(movieSearch);

		else if (url.contains("imdb.com/"))
			this.rechercheImdbCom.pushMovieSearch(movieSearch);

		else if (url.contains("bdfci.info/"))
			this.rechercheBdfci.pushMovieSearch(movieSearch);
	}

	/**
	 * Guesses a film title from a file name by plain string stripping. Example: a base name
	 * "movie.2010.french.720p" has dots turned into spaces, then the first matching tag "french"
	 * cuts everything after it, giving "movie 2010 ", the year becomes a space and doubled spaces
	 * are halved once, leaving "movie  " with trailing blanks.
	 */
	public String findTitleBasically(String filename)
	{
			String name = FileUtils.removeExtension(new File(filename)).toLowerCase();
			// Removes disc markers such as "cd1", "cd 1", "cd_1" and "cd-1" for digits 0 to 9,
			// wherever they occur in the name.
			for (int i = 0 ; i < 10 ; i++)
			{
				name = name.replaceAll("cd" + i,"")
						.replaceAll("cd " +i,"")
						.replaceAll("cd_" +i,"")
						.replaceAll("cd-" +i,"");
			}

			String retour = name.replace(".", " ")
					.replace("_", " ")
					.replace("-", " ")
					.replace("[", "")
					.replace("]", "")
					.replace("(", "")
					.replace(")", "")
					.replace("mkv", "")
					.replace("mp3", "")
					.replace("mp4", "")
					.replace(" stv ", " ")
					.replace(" nfo ", " ")
					.replace(" ts ", " ")
					.replace(" r5 ", " ")
					.replace(" vf ", " ")
					.replace("walt disney","");

			// Tags are tried in array order and each match keeps only the text before its first
			// occurrence; a tag at the very start leaves an empty string, which the fallback below
			// catches.
			String[] tags = new String[] {"truefrench", "french", "bluray", "blueray", "dvdrip", "dvd rip",
					"720p", "1080p", "1080i", "h264", "x264", "aac", "mp3", "ac3", "repack", "dvdscr",
					" scr ", "xvid", "bdrip", "hdtv", "divx", "up by ", "readnfo", " subforced ", "vostfr",
					" unrated", "limited"};

			for (int i = 0 ; i < tags.length ; i++)
			{
				String tag = tags[i];
				if (retour.contains(tag))
					retour = retour.split(tag)[0];
			}

			// Any run of four digits is treated as a year and replaced by a space, which also
			// removes four-digit parts of real titles.
			retour = filterRegex("[0-9]{4}", retour, " ");
			retour = filterRegex("(www\\.(?:[a-z0-9-_]+\\.?)+(?:fr|com|org|net|en|ru|eu|jp))(?:[^a-z0-9]|$)", retour, " ");
			retour = filterRegex("[^a-z0-9]((?:fr|com|org|net|en|ru|eu))[^a-z0-9]", retour, " ");
			// String.replace halves each pair of spaces in one pass, so three or more consecutive
			// spaces can still leave doubles.
			retour = retour.replace("  ", " ");
			String emptyString = retour.replace(" ","");
			// When stripping leaves nothing but spaces, the raw lowercased name without extension
			// is returned so the search never starts from an empty title.
			if (retour.equals("") || emptyString.equals("")) {
				return FileUtils.removeExtension(new File(filename)).toLowerCase();
			}

			return retour;
	}

	/**
	 * Heavier title cleaner driven by regular expressions; user keywords are removed first, then
	 * bracketed parts, sites, uploader credits, languages, codecs, disc markers and years.
	 * Example: "film.name.2012.french.dvdrip.avi" loses ".avi", then ".french." becomes a space,
	 * the year and "dvdrip" become spaces, dots turn into spaces and the final pass folds the
	 * trailing blanks, giving "film name ".
	 */
	public String findTitleAdvanced(String filename, ArrayList<String> keywords)
	{
		String retour = filename.toLowerCase();

		if (keywords != null)
		{
			for(String keyword : keywords)
			{
				// Keywords are lowercased to match the already lowercased name; each occurrence
				// becomes a space so the words on either side stay apart.
				retour = retour.replace(keyword.toLowerCase(), " ");
			}
		}

		// Drops a trailing two- or three-character extension, including its dot.
		retour = filterRegex("(\\.[a-z0-9]{2,3})$", retour, "");
		// Greedy patterns: with two bracket groups everything from the first opening bracket to
		// the last closing one is removed.
		retour = filterRegex("\\[.*\\]", retour, " ");
		retour = filterRegex("\\(.*\\)", retour, " ");
		// Removes a leading label made of three or more letters, a dash or underscore and at least
		// two digits, together with the character after it.
		retour = filterRegex("^([a-z]{3,}[-_][0-9]{2,})[^0-9]", retour, " ");

		retour = filterRegex("(www\\.(?:[a-z0-9-_]+\\.?)+(?:fr|com|org|net|en|ru|eu|jp))(?:[^a-z0-9]|$)", retour, " ");
		retour = filterRegex("[^a-z0-9]((?:fr|com|org|net|en|ru|eu))[^a-z0-9]", retour, " ");
		// Removes uploader credits such as "by name" or "upby name" that follow a separator or
		// start the string.
		retour = filterRegex("(?:[^a-z0-9]|^)((?:up(load)?.)?(?:by|par|for|upby)[^a-z0-9][a-z0-9-]+)",retour, " ");

		retour = filterRegex("[^a-z0-9](vo(?:st(?:fr|en)?)?)(?:[^a-z0-9]|$)",retour, " ");
		retour = filterRegex("[^a-z0-9]((?:true)?fr(?:ench)?)(?:[^a-z0-9]|$)",retour, " ");

		retour = filterRegex("[^a-z0-9]((?:bivx|divx|xvid|ts))(?:[^a-z0-9]|$)", retour, " ");
		retour = filterRegex("(cd[0-9]+)",retour, " ");
		retour = filterRegex("([0-9]+cd)",retour, " ");
		retour = filterRegex("sub[a-z0-9]+",retour, " ");
		retour = filterRegex("francais|français", retour, " ");
		retour = filterRegex("bluray", retour, " ");
		retour = filterRegex("720p|1080p|1080i", retour, " ");
		retour = filterRegex("film - ", retour, " ");

		retour = filterRegex("[0-9]{4}", retour, " ");

		// Covers dvd with optional rip, scr or screener suffixes, each allowed one separating
		// character.
		retour = filterRegex("(dvd(?:(?:.?rip)?(?:.?scr)?(?:.?screener)?))", retour, " ");
		retour = filterRegex("(bd(?:.?rip)?)", retour, " ");

		retour = filterRegex("screener|scr|screen",retour, " ");
		retour = filterRegex("h264|x264",retour, " ");
		retour = filterRegex("aac|mp3|ac3",retour, " ");
		retour = filterRegex("wawa mania|wawamania|wawa",retour, " ");
		retour = filterRegex("repack",retour, " ");
		retour = filterRegex("limited",retour, " ");
		retour = filterRegex("release|released",retour, " ");

		// These patterns are compiled case-insensitive, so they still match the lowercased text.
		retour = filterRegex("Copie de",retour, " ");
		retour = filterRegex("Copie  de",retour, " ");
		retour = filterRegex("Copiede",retour, " ");

		retour = retour.replace(".", " ");
		retour = retour.replace("-", " ");
		retour = retour.replace("_"," ");

		// Folds runs of two or more separators, or a single leading or trailing one, into one
		// space; a trailing space can therefore remain.
		retour = filterRegex("((?:[-_ ]{2,}|^[-_ ]|[-_ ]$))", retour, " ");

		String emptyString = retour.replace(" ","");
		// If everything was stripped, falls back to the lowercased file name minus its extension.
		if (retour.equals("") || emptyString.equals("")) {
			return filterRegex("(\\.[a-z0-9]{2,3})$", filename.toLowerCase(), "");
		}

		return retour;
	}

	/**
	 * Compiles the pattern case-insensitive on every call and replaces all matches; the
	 * replacement goes through Matcher.replaceAll, so a "$" or backslash in it would be read as a
	 * group reference or escape.
	 */
	private String filterRegex(String regexp, String str, String replacement)
	{
		String retour = str;
		Pattern regex = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
		Matcher matcher = regex.matcher(retour);
		retour = matcher.replaceAll(replacement);

		return retour;
	}

	/**
	 * Purges newly blacklisted files from every per-film table of collection 0 only: stored info,
	 * properties, to-watch, favourites and seen. The blacklist table itself is not written here.
	 */
	public void removeDatasOfBlacklistedFilms(ArrayList<String> newBlacklisted)
	{
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(0));
		SQLTools tools = pDb.connect();
		ParserPropertiesSQL pProp = new ParserPropertiesSQL(this.telsaZoModel.parserProperties.get(0));
		SQLTools pTools = pProp.connect();
		pDb.removeFilms(tools, newBlacklisted, true);
		pProp.removeFilms(pTools, newBlacklisted);
		pDb.close(tools);
		pProp.close(pTools);

		ParserBaseSQL base = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(0));
		SQLTools t = base.connect();
		base.removeFilms(t, newBlacklisted);
		base.close(t);

		base = new ParserBaseSQL(this.telsaZoModel.parserFav.get(0));
		t = base.connect();
		base.removeFilms(t, newBlacklisted);
		base.close(t);

		base = new ParserBaseSQL(this.telsaZoModel.parserVu.get(0));
		t = base.connect();
		base.removeFilms(t, newBlacklisted);
		base.close(t);
	}

	/**
	 * Single-file counterpart of removeDatasOfBlacklistedFilms, touching the same five tables of
	 * collection 0 in the same order.
	 */
	public void removeDatasOfBlacklistedFilm(String newBlacklisted)
	{
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(0));
		SQLTools tools = pDb.connect();
		ParserPropertiesSQL pProp = new ParserPropertiesSQL(this.telsaZoModel.parserProperties.get(0));
		SQLTools pTools = pProp.connect();
		pDb.removeFilm(tools, newBlacklisted, true);
		pProp.removeFilm(pTools, newBlacklisted);
		pDb.close(tools);
		pProp.close(pTools);

		ParserBaseSQL base = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(0));
		SQLTools t = base.connect();
		base.removeFilm(t, newBlacklisted);
		base.close(t);

		base = new ParserBaseSQL(this.telsaZoModel.parserFav.get(0));
		t = base.connect();
		base.removeFilm(t, newBlacklisted);
		base.close(t);

		base = new ParserBaseSQL(this.telsaZoModel.parserVu.get(0));
		t = base.connect();
		base.removeFilm(t, newBlacklisted);
		base.close(t);
	}

	/**
	 * Stores manually supplied info by running the same path as a finished search, with directLink
	 * false so the given title key and link are saved as they are.
	 */
	public void addFilmToDatabase(MyVideotheque v, int videothequeIndex, String filename, String link, String titleKey, InfoArchitecture infos)
	{
		ParserDatabaseSQL db = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
		SQLTools tools = db.connect();
		searchFinished(db, tools, v, videothequeIndex, filename, false, link, titleKey, infos, false, false);
		db.close(tools);
	}

	public void addFilmToBlacklist(String filename)
	{
		ParserBaseSQL db = new ParserBaseSQL(this.telsaZoModel.parserBlacklist.get(0));
		SQLTools tools = db.connect();
		db.AddFilm(tools, filename);
		db.close(tools);
	}

	/**
	 * Removal runs before insertion, so a name present in both lists ends up blacklisted.
	 */
	public void addFilmsToBlacklistAndRemove(ArrayList<String> filenames, ArrayList<String> toRemove)
	{
		ParserBaseSQL db = new ParserBaseSQL(this.telsaZoModel.parserBlacklist.get(0));
		SQLTools tools = db.connect();
		db.removeFilms(tools, toRemove);
		db.AddFilms(tools, filenames);
		db.close(tools);
	}

	/**
	 * Callback run when a site parser finishes, and also by addFilmToDatabase. With a null db it
	 * opens its own connection on the collection's database; in every case the connection is
	 * closed at the end, including one handed in by the caller. Non-empty infos replace any stored
	 * record and are filed into category nodes; null or empty infos delete the stored record and
	 * clear the model.
	 */
	@Override
	public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v,
							   int videothequeIndex, String filename, boolean directLink, String link, String titleKey,
							   InfoArchitecture infos, boolean removeAffiche, boolean findAllContext)
	{
		if (db == null)
		{
			db = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
			tools = db.connect();
		}

		// A null infos counts as empty, which sends control to the deletion branch.
		boolean emptyOrWrong = true;
		if (infos != null)
			emptyOrWrong = infos.isEmpty();

		if (!emptyOrWrong)
		{
			// An existing record is removed from the tree and the table first, so the film is not
			// listed twice under its old categories.
			InfoArchitecture film = db.getInfosOf(tools, filename);
			if (!film.titre.equals(""))
			{
					this.telsaZoModel.removeFilmFromTree(db, tools, v, videothequeIndex, filename);
					db.removeFilm(tools, filename, removeAffiche);
			}

			String key;
			// For a direct link the record is saved with the given key, then the title read back
			// from the table becomes the title key; otherwise the supplied key is kept and the
			// link is stored separately.
			if (directLink)
			{
				db.AddFilm(tools, filename, titleKey, infos);
				key = db.getInfosOf(tools, filename).titre;
				db.setTitleKeyOf(tools, filename, key);
			}
			else
			{
				key = titleKey;
				db.AddFilm(tools, filename, key, infos);
				db.setLinkOf(tools, filename, link);
			}

			// Only the film shown on screen updates the model, so background searches over the
			// whole library do not overwrite the displayed details.
			if (filename == null || filename.equals(this.getSelectedFilename()))
			{
				this.telsaZoModel.setInfos(infos);
				this.telsaZoModel.setEditionInfos(key, db.getInfosOf(tools, filename).movieLink);
			}


			//ON AJOUTE LE FILM DANS LES CATEGORIES
			String genre = infos.genre;
			String realisateur = infos.realisateur;

			String presse = infos.notePresse;
			String spec = infos.noteSpec;
			String duree = infos.duree;

			String annee = GlobalUtils.getFilmYear(infos.dateDeSortie);
			String publicType = infos.publicType;

			// -1 marks a missing or unreadable score and selects the "no score" categories below.
			int iPresse = -1;
			int iSpec = -1;
			int iDuree = GlobalUtils.getHeureInMinutes(duree);

			try
			{
				// Parses ratings of the form "x/y": "3,5 / 5" becomes "3.5/5", the part before the
				// slash gives 3.5, truncated to 3. A value with no slash makes substring throw,
				// and a null value throws too; both are caught and the score stays -1.
				presse = presse.replace(',','.').replace(" ","");
				presse = presse.substring(0, presse.indexOf("/"));
				iPresse = (int)Double.parseDouble(presse);
			}
			catch (Exception e)
			{
				presse = "Pas de notes";
			}

			try
			{
				spec = spec.replace(',','.').replace(" ","");
				spec = spec.substring(0, spec.indexOf("/"));
				iSpec = (int)Double.parseDouble(spec);
			}
			catch (Exception e)
			{
				spec = "Pas de notes";
			}

			this.treeController.dynamicAddToCategory(v.genre, genre, filename);
			this.treeController.dynamicAddToCategory(v.real, realisateur, filename);
			this.treeController.dynamicAddToCategory(v.annee, annee, filename);
			this.treeController.dynamicAddToCategory(v.publicType, publicType, filename);

			// Press score buckets: -1 no score, 0 to 1 bad, 2 to 4 average, 5 to 6 good, 7 very
			// good, 8 and above excellent; with 3 from the example above the film goes to pMoyen.
			// The spectator score uses the same bounds.
			if (iPresse == -1)
				this.treeController.dynamicAddToCategory(v.pPasNote, null, filename);
			else if (iPresse < 2)
				this.treeController.dynamicAddToCategory(v.pMauvais, null, filename);
			else if (iPresse >= 2 && iPresse < 5)
				this.treeController.dynamicAddToCategory(v.pMoyen, null, filename);
			else if (iPresse >= 5 && iPresse < 7)
				this.treeController.dynamicAddToCategory(v.pBon, null, filename);
			else if (iPresse >= 7 && iPresse < 8)
				this.treeController.dynamicAddToCategory(v.pTresBon, null, filename);
			else
				this.treeController.dynamicAddToCategory(v.pExcellent, null, filename);

			if (iSpec == -1)
				this.treeController.dynamicAddToCategory(v.sPasNote, null, filename);
			else if (iSpec < 2)
				this.treeController.dynamicAddToCategory(v.sMauvais, null, filename);
			else if (iSpec >= 2 && iSpec < 5)
				this.treeController.dynamicAddToCategory(v.sMoyen, null, filename);
			else if (iSpec >= 5 && iSpec < 7)
				this.treeController.dynamicAddToCategory(v.sBon, null, filename);
			else if (iSpec >= 7 && iSpec < 8)
				this.treeController.dynamicAddToCategory(v.sTresBon, null, filename);
			else
				this.treeController.dynamicAddToCategory(v.sExcellent, null, filename);

			// Duration buckets in minutes: 0 to 79, 80 to 109, 110 to 139, and everything else,
			// including 140 and above and any negative value, in the last one.
			if (iDuree < 80 && iDuree > -1)
				this.treeController.dynamicAddToCategory(v.moins120, null, filename);
			else if (iDuree < 110 && iDuree >= 80)
				this.treeController.dynamicAddToCategory(v.moins150, null, filename);
			else if (iDuree < 140 && iDuree >= 110)
				this.treeController.dynamicAddToCategory(v.moins220, null, filename);
			else
				this.treeController.dynamicAddToCategory(v.plus220, null, filename);

			// During a search over the whole collection the tree is not refreshed after each film.
			if (!findAllContext)
				this.refreshController.refreshTree(this, v, videothequeIndex);
		}
		else
		{
			InfoArchitecture film = db.getInfosOf(tools, filename);
			// Null checks here guard the deletion branch, where the lookup result is used without
			// knowing whether a record exists.
			if (film != null && film.titre != null && !film.titre.equals(""))
			{
				this.telsaZoModel.removeFilmFromTree(db, tools, v, videothequeIndex, filename);

				db.removeFilm(tools, filename, removeAffiche);
			}
			this.telsaZoModel.clearInfos();
		}

		db.close(tools);
	}

	@Override
	public void searchSucceeded(boolean succeeded, String affiche)
	{

	}

	/**
	 * Takes the keys of the model's videotheque film map as the list of files still present and
	 * lets each table of collection 0 (seen, blacklist, favourites, to-watch, properties, stored
	 * info) drop rows whose file is not in that list. The config connection is open only while
	 * that map is read.
	 */
	public void cleanUpDatabases()
	{
		ParserConfigSQL pConf = new ParserConfigSQL(this.telsaZoModel.parserConfig.get(0));
		SQLTools confTools = pConf.connect();
		Map<String, String> films = this.telsaZoModel.getVideothequeFilms();
		ArrayList<String> tous = new ArrayList<String>(films.keySet());
		pConf.close(confTools);

		ParserBaseSQL parser = new ParserBaseSQL(this.telsaZoModel.parserVu.get(0));
		SQLTools tools = parser.connect();
		parser.removeDeletedFilms(tools, tous);
		parser.close(tools);

		parser = new ParserBaseSQL(this.telsaZoModel.parserBlacklist.get(0));
		tools = parser.connect();
		parser.removeDeletedFilms(tools, tous);
		parser.close(tools);

		parser = new ParserBaseSQL(this.telsaZoModel.parserFav.get(0));
		tools = parser.connect();
		parser.removeDeletedFilms(tools, tous);
		parser.close(tools);

		parser = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(0));
		tools = parser.connect();
		parser.removeDeletedFilms(tools, tous);
		parser.close(tools);

		ParserPropertiesSQL propsParser = new ParserPropertiesSQL(this.telsaZoModel.parserProperties.get(0));
		tools = propsParser.connect();
		propsParser.removeDeletedFilms(tools, tous);
		propsParser.close(tools);

		ParserDatabaseSQL pDb = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(0));
		tools = pDb.connect();
		pDb.removeDeletedFilms(tools, tous);
		pDb.close(tools);
	}

	/**
	 * Erases one file from all six tables of the given collection; the stored info is removed with
	 * the flag set to true, the same flag searchFinished passes as removeAffiche.
	 */
	public void deleteFilmDatas(MyVideotheque v, int videothequeIndex, String filename)
	{
		//Vu
		ParserBaseSQL parser = new ParserBaseSQL(this.telsaZoModel.parserVu.get(videothequeIndex));
		SQLTools tools = parser.connect();
		parser.removeFilm(tools, filename);
		parser.close(tools);

		//Favoris
		parser = new ParserBaseSQL(this.telsaZoModel.parserFav.get(videothequeIndex));
		tools = parser.connect();
		parser.removeFilm(tools, filename);
		parser.close(tools);

		//A Voir
		parser = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(videothequeIndex));
		tools = parser.connect();
		parser.removeFilm(tools, filename);
		parser.close(tools);

		//Blacklist
		parser = new ParserBaseSQL(this.telsaZoModel.parserBlacklist.get(videothequeIndex));
		tools = parser.connect();
		parser.removeFilm(tools, filename);
		parser.close(tools);

		//Properties
		ParserPropertiesSQL parserProps = new ParserPropertiesSQL(this.telsaZoModel.parserProperties.get(videothequeIndex));
		tools = parserProps.connect();
		parserProps.removeFilm(tools, filename);
		parserProps.close(tools);

		//Database
		ParserDatabaseSQL parserDb = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
		tools = parserDb.connect();
		parserDb.removeFilm(tools, filename, true);
		parserDb.close(tools);
	}

	/**
	 * Empties the blacklist of collection 0 entirely.
	 */
	public void resetBlacklist()
	{
		ParserBaseSQL parser = new ParserBaseSQL(this.telsaZoModel.parserBlacklist.get(0));
		SQLTools tools = parser.connect();
		parser.removeAll(tools);
		parser.close(tools);
	}

	public void addMyChangesListenerToModel(TelsaZoView view)
	{
		this.telsaZoModel.addMyChangesListener(view);
	}

	/**
	 * Points every poster path of a collection at an img folder two levels above the database
	 * file. Example: a base of "data/db/films.db" gives "data/img/", and a poster
	 * "/old/x/poster.jpg" becomes "data/img/poster.jpg". The database path needs at least two
	 * parent directories.
	 */
	public void changeImagePathes(int videothequeIndex)
	{
		ParserDatabaseSQL parser = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
		SQLTools tools = parser.connect();
		String name = parser.base;
		String img = new File(name).getParentFile().getParentFile().getPath() + "/img/";

		for(String filename : parser.getAllFilenameFilm(tools))
		{
			InfoArchitecture film = parser.getInfosOf(tools, filename);
			String imgPath = film.affiche;
			imgPath = img + new File(imgPath).getName();
			parser.modifyFilmAttribute(tools, filename, "affiche", imgPath);
		}

		parser.close(tools);
	}

	/**
	 * Expects "version : filename" and compares the version part with the model's version, numeric
	 * part by numeric part, after padding the shorter list with zeros. Example: "1.10 : pack"
	 * against "1.9.2" pads to 1.10.0, and since 10 > 9 the full string is returned. An equal or
	 * older version gives null; a missing " : " or a non-numeric part throws.
	 */
	public String isNewVersion(String updateName)
	{
		boolean newVersion = false;
		String update = updateName;
		String version = this.telsaZoModel.version;

		update = update.substring(0, update.indexOf(" : "));

		ArrayList<String> updates = new ArrayList<String>(Arrays.asList(update.split("\\.")));
		ArrayList<String> versions = new ArrayList<String>(Arrays.asList(version.split("\\.")));

		if (updates.size() < versions.size())
		{
			int diff = versions.size() - updates.size();
			for (int i = 0 ; i < diff ; i++)
			{
				updates.add("0");
			}
		}
		else
		{
			int diff = updates.size() - versions.size();
			for (int i = 0 ; i < diff ; i++)
			{
				versions.add("0");
			}
		}

		for (int i = 0 ; i < updates.size() ; i++)
		{
			int up = Integer.parseInt(updates.get(i));
			int ve = Integer.parseInt(versions.get(i));
			if (up > ve)
			{
				newVersion = true;
				break;
			}
			else if (up < ve)
			{
				newVersion = false;
				break;
			}
		}

		if (newVersion)
			return updateName;
		return null;
	}

	/**
	 * Reads three "label : value" lines separated by CRLF and keeps the text after " : " as
	 * partner, magic string and user agent in WebUtils' static fields; with fewer than three lines
	 * nothing changes.
	 */
	public void updateAllocineKeys(){
		String update = WebUtils.getStringFrom("http://updates.example/downloads/versions/AllocineKeys");
		if (update == null)
			return;
		String[] lines = update.split("\r\n");
		if (lines != null && lines.length > 2){
			WebUtils.Partner = lines[0].substring(lines[0].indexOf(" : ") + 3);
			WebUtils.MagicString = lines[1].substring(lines[1].indexOf(" : ") + 3);
			WebUtils.UserAgent = lines[2].substring(lines[2].indexOf(" : ") + 3);
			String ua = WebUtils.UserAgent;
			// A user agent not ending in ")" gets a random number from 10 to 99 and "K)" appended.
			if (!ua.endsWith(")")){
				Random r = new Random();
				ua+= r.nextInt(90) + 10;
				WebUtils.UserAgent = ua + "K)";
			}
		}
	}

	/**
	 * Sends the instance identifier from the configuration as the single form field "userGuid";
	 * I/O failures are only printed.
	 */
	public void sendInstanceGuid(){
		String uuid = this.configController.getInstanceGuid();
		try {
			WebUtils.Post("http://updates.example/user.php", Arrays.asList("userGuid"), Arrays.asList(uuid));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the update text was fetched and names no newer version; a failed
	 * fetch shows an error and returns false, and a newer version returns false whether or not it
	 * is downloaded.
	 */
	public boolean checkNewVersion()
	{
		String update = WebUtils.getStringFrom("http://updates.example/downloads/versions/update");
		if (update == null)
		{
			JOptionPane.showMessageDialog(this.telsaZoView,
					"Erreur lors de la vérification des mises à jour.\nAssurez-vous d'être bien connecté à Internet.",
					"Vérification des mises à jour", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		String versionName = isNewVersion(update);

		if (versionName != null)
		{
			// The file name after " : " loses its CRLF line breaks so it can serve as the proposed
			// save name.
			String filename = versionName.substring(versionName.indexOf(" : ")+3).replaceAll("\r\n", "");
			String versionNumber = versionName.substring(0, versionName.indexOf(" : "));
			int n = JOptionPane.showConfirmDialog(this.telsaZoView,
					"La version "+versionNumber+" est désormais disponible !\n"
							+ "Voulez-vous la télécharger ?",
							"Nouvelle version disponible !",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE);

			if (n == JOptionPane.YES_OPTION)
			{
				final MyVideothequeChooser browse =
						new MyVideothequeChooser(".", "Fichier déjà existant", "Un fichier portant ce nom existe déjà.\nVoulez-vous le remplacer?");
				browse.setSelectedFile(new File(filename));
				int returnVal = browse.showSaveDialog(this.telsaZoView);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					String path = browse.getSelectedFile().getAbsolutePath();
					final String fFile  = filename;
					final String fPath  = path;
					// The download runs on its own thread, handed to the view's download dialog,
					// which starts it; the thread closes that dialog itself when saveFile returns.
					final Thread download = new Thread()
					{
						@Override
						public void run()
						{
							WebUtils.saveFile(fFile, fPath);
							telsaZoView.downloadDialog.dispose();
						}
					};
					this.telsaZoView.downloadDialog.setAndStartThread(download);
				}
			}
		}
		return versionName == null;
	}


	/**
	 * Joins the dot-separated parts of versionName into one integer after padding it with zeros to
	 * the length of compareWith. Example: "1.2" against "1.2.3" becomes 1, 2, 0 and returns 120.
	 * Only versionName's digits reach the result.
	 */
	public int convertVersionName(String versionName, String compareWith)
	{
		ArrayList<String> vName = new ArrayList<String>(Arrays.asList(versionName.split("\\.")));
		ArrayList<String> compare = new ArrayList<String>(Arrays.asList(compareWith.split("\\.")));

		if (vName.size() < compare.size())
		{
			int diff = compare.size() - vName.size();
			for (int i = 0 ; i < diff ; i++)
			{
				vName.add("0");
			}
		}
		else
		{
			int diff = vName.size() - compare.size();
			for (int i = 0 ; i < diff ; i++)
			{
				compare.add("0");
			}
		}

		String v = "";
		for (int i = 0 ; i < vName.size() ; i++)
		{
			v += vName.get(i);
		}

		return Integer.parseInt(v);
	}


	/**
	 * Maps each Substance skin display name to a look-and-feel class name built from the skin's
	 * class in the same package. Example: a class "pkg.BusinessSkin" gives
	 * "pkg.SubstanceBusinessLookAndFeel".
	 */
	public Map<String, String> listLookAndFeel()
	{
		Map<String, SkinInfo> skins = SubstanceCortex.GlobalScope.getAllSkins();
		Map<String, String> lafs = new HashMap<String, String>();

		Iterator<String> keys = skins.keySet().iterator();
		while(keys.hasNext())
		{
			String display = keys.next();
			String laf = skins.get(display).getClassName();
			String name = laf.substring(laf.lastIndexOf(".")+1);
			String pack = laf.substring(0, laf.lastIndexOf(".")+1);
			name = "Substance" +name.replace("Skin", "LookAndFeel");
			laf = pack + name;
			lafs.put(display, laf);
		}

		return lafs;
	}

	/**
	 * Asks the main collection's database for the values of the given type, for use in a column
	 * list.
	 */
	public ArrayList<String> listColumn(String type)
	{
		ArrayList<String> retour = new ArrayList<String>();

		ParserDatabaseSQL p = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(0));
		SQLTools dbTools = p.connect();

		retour = p.getTypes(dbTools, type);

		p.close(dbTools);

		return retour;
	}

	/**
	 * Applies the look and feel, then updates and repacks both the dialog and the main window so
	 * already-built components are redrawn in the new style; failures are printed and the current
	 * style stays.
	 */
	public void changeLookAndFeel(String laf, ChangeLAFDialog toUpdate)
	{
		try
		{
			UIManager.setLookAndFeel(laf);
			SwingUtilities.updateComponentTreeUI(toUpdate);
			SwingUtilities.updateComponentTreeUI(this.telsaZoView);
			toUpdate.pack();
			this.telsaZoView.pack();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	public void changeLookAndFeel(String laf)
	{
		try
		{
			UIManager.setLookAndFeel(laf);
			SwingUtilities.updateComponentTreeUI(this.telsaZoView);
			this.telsaZoView.pack();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Moves the main collection's files into "MyMovies/<genre>/" folders under the working
	 * directory, one folder per genre node with its count suffix removed by
	 * GlobalUtils.removeNbElements. A subtitle file with the same base name and ".srt" goes along,
	 * and the films map is updated only after the move succeeds.
	 */
	public void reorganiseFiles()
	{
		new File("MyMovies").mkdir();
		Enumeration<?> genres = this.treeController.getVideotheque(0).genre.children();

		while (genres.hasMoreElements()){
			DefaultMutableTreeNode genre = (DefaultMutableTreeNode) genres.nextElement();
			Enumeration<?> films = genre.children();
			new File("MyMovies/"+GlobalUtils.removeNbElements(genre.toString())).mkdir();
			while (films.hasMoreElements()){
				String film = films.nextElement().toString();
				// Tree node names are the keys of the films map; a name without a path there is
				// skipped.
				String path = this.telsaZoModel.films.get(film);
				if (path != null){
					File fPath = new File(path);
					File srt = new File(fPath.getParent(), FileUtils.removeExtension(fPath)+".srt");
					String newPath = "MyMovies/"+GlobalUtils.removeNbElements(genre.toString())+"/";
					if (fPath.exists() && new File(path).renameTo(new File(newPath+film))){
						if (srt.exists()) srt.renameTo(new File(newPath+srt.getName()));
						this.telsaZoModel.films.remove(film);
						this.telsaZoModel.films.put(film, newPath+film);
					}
				}
			}
		}
	}

	/**
	 * Shows the dialog with a random unseen film of the main collection, centered over the parent.
	 * Example: a 1000x800 parent and a 400x300 dialog shift the top-left corner by 300 and 250. An
	 * empty list makes nextInt throw IllegalArgumentException, which is caught, so no dialog
	 * appears.
	 */
	public void proposeAMovie(JFrame parent, ProposalDialog pp)
	{
		if (pp != null)
		{
			ArrayList<String> fileNames = this.treeController.getAllFilmsNonVus(this.treeController.getVideotheque(0), 0);

			try
			{
				Random random = new Random();
				int index = random.nextInt(fileNames.size());

				String filename = fileNames.get(index);

				ParserDatabaseSQL p = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(0));
				SQLTools dbTools = p.connect();

				InfoArchitecture infos = p.getInfosOf(dbTools, filename);

				p.close(dbTools);

				Point topLeft = parent.getLocationOnScreen();
				Dimension parentSize = parent.getSize();
				Dimension mySize = pp.getSize();

				int x = topLeft.x;
				int y = topLeft.y;

				if (parentSize.width > mySize.width)
				{
					x += (parentSize.width - mySize.width) / 2;
				}

				if (parentSize.height > mySize.height)
				{
					y += (parentSize.height - mySize.height) / 2;
				}
				pp.setLocation(x, y);

				ParserBaseSQL pFav = new ParserBaseSQL(this.telsaZoModel.parserFav.get(0));
				SQLTools favTools = pFav.connect();
				ParserBaseSQL paVoir = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(0));
				SQLTools avTools = paVoir.connect();
				ParserPropertiesSQL pProps = new ParserPropertiesSQL(this.telsaZoModel.parserProperties.get(0));
				SQLTools propsTools = pProps.connect();
				// The dialog receives the stored info, the tree path, favourite and to-watch flags
				// and the file's properties, each read over its own connection.
				pp.setFilm(infos, filename, treeController.getPathOf(filename), pFav.isExists(favTools, filename),
						paVoir.isExists(avTools, filename), pProps.getProperties(propsTools, filename));
				pFav.close(favTools);
				paVoir.close(avTools);
				pProps.close(propsTools);

				pp.pack();
				pp.repaint();
				pp.setVisible(true);
			}
			catch (IllegalArgumentException e)
			{

			}
		}
	}

	public boolean isProposalActivated()
	{
		return this.telsaZoModel.proposalActivated;
	}

	/**
	 * Starts the configured player on the film's path as a separate process; if starting it
	 * throws, the folder containing the film is opened with the desktop's file handler when that
	 * action is supported.
	 */
	public void playFilm(String filmName)
	{
		String cmd[] = {this.configController.getDefaultPlayerCommand(), this.telsaZoModel.films.get(filmName)};
		try
		{
			Runtime.getRuntime().exec(cmd);
		}
		catch (Exception e1)
		{
			if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) 
			{
	        	try
	        	{
	        		Desktop.getDesktop().open(new File(this.telsaZoModel.films.get(filmName)).getParentFile());
	        	}
	        	catch (Exception LectureEx)
	        	{
	        		LectureEx.printStackTrace();
	        	}
	        }
		}
	}

	/**
	 * Writes a PDF sheet for the info currently held by the model.
	 */
	public void generateFiche(String filePath)
	{
		PDFGenerator pdf = new PDFGenerator();
		pdf.generateFiche(this.telsaZoModel.infos, filePath);
	}

	/**
	 * Collects stored info for every found film of a collection into a TreeMap and hands it to the
	 * PDF book generator, so pages come out sorted by title.
	 */
	public void generateBook(String filePath, int videothequeIndex)
	{
		PDFGenerator pdf = new PDFGenerator();

		MyVideotheque v = this.treeController.getVideotheque(videothequeIndex);

		ParserDatabaseSQL pDb = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
		SQLTools tools = pDb.connect();
		TreeMap<String, InfoArchitecture> allFilms = new TreeMap<String, InfoArchitecture>();
		for (int i = 0 ; i < v.trouves.getChildCount() ; i++)
		{
			InfoArchitecture infos = pDb.getInfosOf(tools, v.trouves.getChildAt(i).toString());
			// The key is title, NUL, file name: films sharing a title stay separate, and since NUL
			// sorts below every other character, "Alien" entries still come before "Aliens".
			allFilms.put(infos.titre + "\0" + v.trouves.getChildAt(i), infos);
		}
		pDb.close(tools);

		pdf.generateBook(allFilms, filePath);
	}

	/**
	 * Flips the seen state of the selected film. The panel's toggle returns the new state, which
	 * is written to the seen table and mirrored in the tree by moving the file name between the
	 * unseen and seen nodes without duplicating it; the seen view is then refreshed. Nothing
	 * happens without a selected collection and file.
	 */
	public void ToogleVu(InfoPan infoPan)
	{
		MyVideotheque v = this.treeController.getVideotheque(this.treeController.getVideothequeIndexOfSelected(this.telsaZoView));
		if (v != null && this.treeController.getVideothequeIndexOfSelected(this.telsaZoView) > -1 && this.getSelectedFilename() != null)
		{
			boolean vu = infoPan.ToogleVu();

			ParserBaseSQL p = new ParserBaseSQL(this.telsaZoModel.parserVu.get(this.treeController.getVideothequeIndexOfSelected(this.telsaZoView)));
			SQLTools tools = p.connect();
			if (vu)
			{
				p.AddFilm(tools, this.getSelectedFilename());
				DefaultMutableTreeNode node = this.telsaZoModel.getNodeNamed(v.nonVus, this.getSelectedFilename());
				if (node != null)
				{
					v.nonVus.remove(node);
				}
				node = this.telsaZoModel.getNodeNamed(v.vus, this.getSelectedFilename());
				if (node == null)
				{
					this.treeController.dynamicAddToCategory(v.vus, null, this.getSelectedFilename());
				}
			}
			else
			{
				p.removeFilm(tools, this.getSelectedFilename());
				DefaultMutableTreeNode node = this.telsaZoModel.getNodeNamed(v.vus, this.getSelectedFilename());
				if (node != null)
				{
					v.vus.remove(node);
				}
				node = this.telsaZoModel.getNodeNamed(v.nonVus, this.getSelectedFilename());
				if (node == null)
				{
					this.treeController.dynamicAddToCategory(v.nonVus, null, this.getSelectedFilename());
				}
			}
			p.close(tools);
			this.refreshController.refreshFilmsVus(v, this.treeController.getVideothequeIndexOfSelected(this.telsaZoView));
		}
	}

	/**
	 * Same as ToogleVu for favourites, except that only the favourites node is touched: the name
	 * is added if missing or removed if present.
	 */
	public void ToogleFav(InfoPan infoPan)
	{
		MyVideotheque v = this.treeController.getVideotheque(this.treeController.getVideothequeIndexOfSelected(this.telsaZoView));
		if (v != null && this.treeController.getVideothequeIndexOfSelected(this.telsaZoView) > -1 && this.getSelectedFilename() != null)
		{
			boolean fav = infoPan.ToogleFav();

			ParserBaseSQL p = new ParserBaseSQL(this.telsaZoModel.parserFav.get(this.treeController.getVideothequeIndexOfSelected(this.telsaZoView)));
			SQLTools tools = p.connect();
			if (fav)
			{
				p.AddFilm(tools, this.getSelectedFilename());
				DefaultMutableTreeNode node = this.telsaZoModel.getNodeNamed(v.favoris, this.getSelectedFilename());
				if (node == null)
				{
					this.treeController.dynamicAddToCategory(v.favoris, null, this.getSelectedFilename());
				}
			}
			else
			{
				p.removeFilm(tools, this.getSelectedFilename());
				DefaultMutableTreeNode node = this.telsaZoModel.getNodeNamed(v.favoris, this.getSelectedFilename());
				if (node != null)
				{
					v.favoris.remove(node);
				}
			}
			p.close(tools);
			this.refreshController.refreshFilmsFavoris(v, this.treeController.getVideothequeIndexOfSelected(this.telsaZoView));
		}
	}

	/**
	 * Same pattern for the to-watch list, keeping the to-watch node and table in step with the
	 * panel's new state.
	 */
	public void ToogleAVoir(InfoPan infoPan)
	{
		MyVideotheque v = this.treeController.getVideotheque(this.treeController.getVideothequeIndexOfSelected(this.telsaZoView));
		if (v != null && this.treeController.getVideothequeIndexOfSelected(this.telsaZoView) > -1 && this.getSelectedFilename() != null)
		{
			boolean aVoir = infoPan.ToogleAVoir();

			ParserBaseSQL p = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(this.treeController.getVideothequeIndexOfSelected(this.telsaZoView)));
			SQLTools tools = p.connect();
			if (aVoir)
			{
				p.AddFilm(tools, this.getSelectedFilename());
				DefaultMutableTreeNode node = this.telsaZoModel.getNodeNamed(v.aVoir, this.getSelectedFilename());
				if (node == null)
				{
					this.treeController.dynamicAddToCategory(v.aVoir, null, this.getSelectedFilename());
				}
			}
			else
			{
				p.removeFilm(tools, this.getSelectedFilename());
				DefaultMutableTreeNode node = this.telsaZoModel.getNodeNamed(v.aVoir, this.getSelectedFilename());
				if (node != null)
				{
					v.aVoir.remove(node);
				}
			}
			p.close(tools);
			this.refreshController.refreshFilmsAVoir(v, this.treeController.getVideothequeIndexOfSelected(this.telsaZoView));
		}
	}

	/**
	 * Writes the same info to every listed file of a collection. When a poster is set it is copied
	 * into the collection's img folder, whose path depends on the OS and on whether the collection
	 * is the main one or an import; infos.affiche then holds the copy's path, which later
	 * iterations copy from.
	 */
	public void setGroupedInfos(int videothequeIndex, ArrayList<Object> filenames, InfoArchitecture infos)
	{
		for (int i = 0 ; i < filenames.size() ; i++)
		{
			if (!infos.affiche.equals(""))
			{
				String os = System.getProperty("os.name").toLowerCase();
				String newPath;
				if (videothequeIndex == 0)
				{
					if (os.contains("windows"))
					{
						newPath = ".\\MyCinemaData\\img\\";
					}
					else
					{
						newPath = "./TelsaZoData/img/";
					}
				}
				else
				{
					if (os.contains("windows"))
					{
						newPath = ".\\MyCinemaData\\imports\\" + GlobalUtils.removeNbElements(this.treeController.getVideotheque(videothequeIndex).toString()) + "\\MyCinemaData\\img\\";
					}
					else
					{
						newPath = "./TelsaZoData/imports/" + GlobalUtils.removeNbElements(this.treeController.getVideotheque(videothequeIndex).toString()) + "/TelsaZoData/img/";
					}
				}

				newPath += new File(infos.affiche).getName();

				infos.affiche = FileUtils.copyfile(infos.affiche, newPath);
			}

			String filename = filenames.get(i)+"";

			ParserDatabaseSQL p = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
			SQLTools tools = p.connect();
			p.removeFilm(tools, filename, true);
			// Each file's old record is removed before the shared info is added, with an empty
			// title key.
			p.AddFilm(tools, filename, "", infos);
			p.close(tools);
		}

	}

	/**
	 * Creates an empty placeholder file named after the title in a TelsaZoMedia folder of the
	 * working directory, passing the path through FileUtils.incrementSuffixIfNecessary first, then
	 * rebuilds the tree so the entry shows up.
	 */
	public void createDVD(String titre)
	{
		if (!new File("TelsaZoMedia").exists())
		{
			new File("TelsaZoMedia").mkdir();
		}
		String path = "";

		String os = System.getProperty("os.name").toLowerCase();
		if (os.contains("windows"))
		{
			path = ".\\TelsaZoMedia\\"+titre;
		}
		else
		{
			path = "./TelsaZoMedia/"+titre;
		}
		
		path = FileUtils.incrementSuffixIfNecessary(path);

		try
		{
			new File(path).createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		this.refreshController.refreshTree(this);
	}

	/**
	 * A name is a disc entry when its extension, as returned with the leading dot, is ".dvd" or
	 * ".bluray".
	 */
	public boolean isDVD(String name)
	{
		String ex = FileUtils.getExtension(new File(name));
		if (!ex.equals(".dvd") && !ex.equals(".bluray"))
			return false;
		return true;
	}

	/**
	 * Renames a film on disk and carries the change everywhere: a same-named ".srt" file, the
	 * films map, and the info, seen, favourite, to-watch and properties tables, keeping the stored
	 * file path. Returns null on success or a message when FileUtils.rename fails. Afterwards the
	 * selected filename is newName without its extension and the renamed node is selected in the
	 * tree.
	 */
	public String tryToRename(String filename, String newName, int videothequeIndex, MyVideotheque v)
	{
		boolean ok = true;

		ok = FileUtils.rename(filename, newName);

		if (ok)
		{
			String path = new File(filename).getParent();
			String name = new File(filename).getName();
			String extension = FileUtils.getExtension(new File(filename));
			// The original extension is kept, so "old.avi" renamed to "new" becomes "new.avi".
			String completeName = newName+extension;
			File srt = new File(path, FileUtils.removeExtension(new File(name))+".srt");
			if (srt.exists()) srt.renameTo(new File(path, newName+".srt"));

			this.telsaZoModel.films.remove(name);
			if (System.getProperty("os.name").toLowerCase().contains("windows"))
			{
				this.telsaZoModel.films.put(completeName, path +"\\"+ completeName);
			}
			else
			{
				this.telsaZoModel.films.put(completeName, path +"/"+ completeName);
			}

			ParserDatabaseSQL p = new ParserDatabaseSQL(this.telsaZoModel.parserDatabase.get(videothequeIndex));
			ParserBaseSQL pVu = new ParserBaseSQL(this.telsaZoModel.parserVu.get(videothequeIndex));
			ParserBaseSQL pFav = new ParserBaseSQL(this.telsaZoModel.parserFav.get(videothequeIndex));
			ParserBaseSQL pAv = new ParserBaseSQL(this.telsaZoModel.parserAVoir.get(videothequeIndex));
			ParserPropertiesSQL pProps = new ParserPropertiesSQL(this.telsaZoModel.parserProperties.get(videothequeIndex));

			SQLTools tools = p.connect();
			SQLTools vuTools = pVu.connect();
			SQLTools favTools = pFav.connect();
			SQLTools avTools = pAv.connect();
			SQLTools pTools = pProps.connect();

			p.setFilenameOf(tools, name, completeName);
			if (pVu.isExists(vuTools, name))
			{
				String thePath = pVu.getFilePath(vuTools, name);
				pVu.removeFilm(vuTools, name);
				pVu.AddFilm(vuTools, completeName, thePath);
			}

			if (pFav.isExists(favTools, name))
			{
				String thePath = pFav.getFilePath(favTools, name);
				pFav.removeFilm(favTools, name);
				pFav.AddFilm(favTools, completeName, thePath);
			}

			if (pAv.isExists(avTools, name))
			{
				String thePath = pAv.getFilePath(avTools, name);
				pAv.removeFilm(avTools, name);
				pAv.AddFilm(avTools, completeName, thePath);
			}
			pProps.setFilenameOf(pTools, name, completeName);

			this.setSelectedFilename(newName);

			// film equals name, so these checks only find entries still stored under the old name
			// after the steps above.
			String film = new File(filename).getName();

			if (pVu.isExists(vuTools, film))
			{
				pVu.removeFilm(vuTools, film);
				pVu.AddFilm(vuTools, completeName);
			}

			if (pFav.isExists(favTools, film))
			{
				pFav.removeFilm(favTools, film);
				pFav.AddFilm(favTools, completeName);
			}

			if (pAv.isExists(avTools, film))
			{
				pAv.removeFilm(avTools, film);
				pAv.AddFilm(avTools, completeName);
			}

			if (pProps.isExists(pTools, film))
			{
				PropertiesArchitecture props = pProps.getProperties(pTools, film);
				pProps.removeFilm(pTools, film);
				pProps.AddFilm(pTools, completeName, props);
			}


			p.close(tools);
			pVu.close(vuTools);
			pFav.close(favTools);
			pAv.close(avTools);
			pProps.close(pTools);

			// The tree is rebuilt before looking up the node so that the new name exists in it.
			this.refreshController.refreshTree(this, v, videothequeIndex);
			DefaultMutableTreeNode newNode = this.treeController.getNodeNamed(v.tous, completeName);
			this.telsaZoView.selectNode(v.tous, newNode.toString(), false);
			return null;
		}

		return "Nom de fichier déjà existant ou caractère incorrect";
	}
	
	/**
	 * In read-only mode disables every menu action that edits files or data, and checks the
	 * read-only item so the menu reflects the setting.
	 */
	public void setReadOnlyMenu()
	{
		boolean readOnly = this.configController.getReadOnly();

		this.telsaZoView.menu.fichier.deleteFilm.setEnabled(!readOnly);
		this.telsaZoView.menu.fichier.addDVD.setEnabled(!readOnly);
		this.telsaZoView.menu.fichier.importVideotheque.setEnabled(!readOnly);
		this.telsaZoView.menu.fichier.reorganise.setEnabled(!readOnly);

		this.telsaZoView.menu.options.findAll.setEnabled(!readOnly);
		this.telsaZoView.menu.options.findWith.setEnabled(!readOnly);

		this.telsaZoView.menu.settings.readOnly.setSelected(readOnly);
		this.telsaZoView.menu.settings.players.setEnabled(!readOnly);
		this.telsaZoView.menu.settings.blacklist.setEnabled(!readOnly);
		this.telsaZoView.menu.settings.groupedEdit.setEnabled(!readOnly);
		this.telsaZoView.menu.settings.allowedExs.setEnabled(!readOnly);
		this.telsaZoView.menu.settings.deletedKeywords.setEnabled(!readOnly);
		this.telsaZoView.menu.settings.renameStruct.setEnabled(!readOnly);
		this.telsaZoView.menu.settings.paramProxy.setEnabled(!readOnly);
	}
	
	/**
	 * Applies the same read-only rule to the film context menu.
	 */
	public void setReadOnlyRightClick()
	{
		boolean readOnly = this.configController.getReadOnly();

		this.telsaZoView.clickFilmMenu.eraseInfos.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.findWith.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.sns.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.fav.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.aVoir.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.toBlacklist.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.delete.setEnabled(!readOnly);
		this.telsaZoView.clickFilmMenu.rename.setEnabled(!readOnly);
	}
}
