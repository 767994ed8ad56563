/*
 * Keeps the program's settings in two database tables, Players and Config, using the connect and
 * close helpers of the parent parser. createDatabase builds both tables and fills them with
 * defaults, and initNewColumnNames adds later columns to an older Config table. createConfig
 * inserts one Config row. Every setter updates that column in all rows, and every getter reads the
 * first row returned. List settings are stored as one string joined with semicolons and split
 * again when read. Each call reassigns the prep or rs field of the caller's SQLTools, so a result
 * set is only valid until the next call on the same SQLTools.
 */
package model.sqlParsers;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import model.TelsaZoModel;
import model.collections.Player;

/**
 * Table-specific layer over ParserSQL. Every public accessor takes an already connected SQLTools
 * and leaves opening and closing it to the caller.
 */
public class ParserConfigSQL extends ParserSQL {
	
	
	
	/**
	 * Display names for the seeded players, paired one to one with the executable paths below in
	 * createPlayers.
	 */
	public static final String 		sVLC = "VideoLan VLC",
									sWMP = "Windows Media Player",
									sMPCHC = "Media Player Classic - Home Cinema",
									sAQT = "Apple QuickTime";
	
	/**
	 * Default install locations, used only to seed the Players table on first creation. They are
	 * not checked for existence, and setPlayers can replace them later.
	 */
	public static final String		VLC		= "C:\\Program Files (x86)\\VideoLan\\VLC\\vlc.exe",
									WMP		= "C:\\Program Files (x86)\\Windows Media Player\\wmplayer.exe",
									MPCHC	= "C:\\Program Files (x86)\\Media Player Classic - Home Cinema\\mpc-hc.exe",
									AQT		= "C:\\Program Files (x86)\\QuickTime\\QuickTimePlayer.exe",
	
									macVLC = "/Applications/VLC.app/Contents/MacOS/VLC",
									macAQT = "/Applications/QuickTime Player.app/Contents/MacOS/QuickTime Player";
									
	
	/**
	 * Joined by buildExtensionString into the initial extensions column, giving
	 * ".avi;.mpeg;...;.bluray" with no trailing separator.
	 */
	public static final String[] defaultExs = { ".avi",
												".mpeg", 
												".mpg", 
												".mov", 
												".mp4", 
												".mkv", 
												".wmv", 
												".iso",
												".nrg",
												".m2ts",
												".dvd",
												".bluray" };
	
	
	
	
	
	
	public ParserConfigSQL(String path) {
		super(path);
	}
	
	public ParserConfigSQL(String path, boolean override) {
		super(path, override);
	}

	/**
	 * Returns true only when both tables were created and createConfig was reached. If a table
	 * already exists, it returns false without override. With override, it drops both tables and
	 * rebuilds them once.
	 */
	@Override
	protected boolean createDatabase(boolean override) {
		SQLTools tools = null;
		try {
			tools = connect();

			// Players is created first, so an existing database usually fails here and Config
			// creation is skipped entirely.
			tools.stat.executeUpdate("CREATE TABLE Players (id INTEGER, name TEXT, path TEXT);");

			// createPlayers catches its own errors, so a failed seed still lets Config be created.
			createPlayers(tools);
			
			// The column order here differs from the INSERT list in createConfig. Placeholders
			// follow that INSERT list, not this declaration.
			tools.stat.executeUpdate("CREATE TABLE Config (version TEXT, location TEXT, preferredSize TEXT, fullScreenState TEXT, laf TEXT, proposalActivated TEXT, propertiesShowed TEXT, printNbElements TEXT, jaquettesFullScreen TEXT, defaultSearchBase INTEGER, defaultPlayer INTEGER, extensions TEXT, keywordsDeleted TEXT, proxyAddress TEXT, proxyPort TEXT, readOnly TEXT, readOnlyMD5Password TEXT, automaticUpdateSearch TEXT, automaticSearch TEXT, resultsPerPage TEXT, paginatedView TEXT, resizeImage TEXT, renamePattern TEXT, mappedDirectories TEXT, instanceGuid TEXT);");
			createConfig(tools);

			close(tools);
			return true;

		} catch (SQLException e) {
			// The existing-table case is recognised only by the text of the driver's message. Any
			// other SQLException is printed and ends in false.
			if (e.getMessage().contains("already exists")) {
				try {
					// Without override, an existing database is left untouched and reported as not
					// created.
					if (!override) {
						// si la table existe déjà et que la méthode n'a pas été appelée pour supprimer la table, je retourne false
						close(tools);
						return false;
					}
					else if (override && tools != null) {
						// si la table existe déjà et que la méthode à été appelé pour supprimer les tables, je les supprime
						tools.stat.executeUpdate("DROP TABLE Players;");
						// IF EXISTS lets the reset succeed even when Players exists but Config was
						// never created.
						tools.stat.executeUpdate("DROP TABLE IF EXISTS Config;");
						close(tools);

						// je les recrée recursivement
						return createDatabase(false);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					close(tools);
					return false;
				}
				// Reached when override is set but tools is null, so nothing is dropped.
				return false;
			} else {
				e.printStackTrace();
			}
		} catch (NullPointerException nulle) {
			// A NullPointerException is treated as a failed connection. The inherited
			// connectionError flag is set and the method falls through to return false.
			connectionError = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		close(tools);
		return false;
	}
	
	/**
	 * Brings an older Config table up to the current columns. Each ALTER is followed by an UPDATE
	 * that writes the same default createConfig uses for new databases.
	 */
	@Override
	protected void initNewColumnNames() {
		SQLTools tools = connect();
		
		// All statements share one try, so the first ALTER that fails (typically because the
		// column already exists) skips everything after it. This only works if a database lacking
		// any column here also lacks every column listed above it.
		try {
			tools.stat.executeUpdate("ALTER TABLE Config ADD instanceGuid TEXT;");
			// The empty GUID is replaced lazily: getUUID generates and stores a fresh value the
			// first time it reads ''.
			tools.stat.executeUpdate("UPDATE Config SET instanceGuid = ''");
		
			tools.stat.executeUpdate("ALTER TABLE Config ADD mappedDirectories TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET mappedDirectories = ''");
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD automaticUpdateSearch TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET automaticUpdateSearch = 'true'");
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD automaticSearch TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET automaticSearch = 'true'");
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD resultsPerPage TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET resultsPerPage = '50'");
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD paginatedView TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET paginatedView = 'true'");
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD resizeImage TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET resizeImage = 'true'");
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD renamePattern TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET renamePattern = '%titre%'");
			
			
			tools.stat.executeUpdate("ALTER TABLE Config ADD readOnly TEXT;");
			tools.stat.executeUpdate("ALTER TABLE Config ADD readOnlyMD5Password TEXT;");
			// Both read-only columns are added before either is filled, because this single UPDATE
			// sets them together.
			tools.stat.executeUpdate("UPDATE Config SET readOnly = 'false', readOnlyMD5Password = ''");
		}	
		catch (Exception e) {} // c'est pas trop grave les exceptions, si la colonne existe déjà ...

		close(tools);
	}
	
	
	private void createPlayers(SQLTools tools) {
		// The lower-cased os.name picks the seed rows. On Windows, ids 0 to 3 are added in the
		// order of the name constants. On macOS, only ids 0 and 1 are added. On any other system
		// no row is added and Players stays empty.
		String os = System.getProperty("os.name").toLowerCase();
		try {
			tools.prep = tools.conn.prepareStatement("INSERT INTO Players VALUES (?, ?, ?);");
			
			if (os.contains("windows")) {
				// Ids start at 0 so that id 0 matches the default defaultPlayer value written by
				// createConfig.
				tools.prep.setInt(1, 0);
				tools.prep.setString(2, sVLC);
				tools.prep.setString(3, VLC);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 1);
				tools.prep.setString(2, sWMP);
				tools.prep.setString(3, WMP);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 2);
				tools.prep.setString(2, sMPCHC);
				tools.prep.setString(3, MPCHC);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 3);
				tools.prep.setString(2, sAQT);
				tools.prep.setString(3, AQT);
				tools.prep.addBatch();
			}
			else if (os.contains("mac")) {
				tools.prep.setInt(1, 0);
				tools.prep.setString(2, sVLC);
				tools.prep.setString(3, macVLC);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 1);
				tools.prep.setString(2, sAQT);
				tools.prep.setString(3, macAQT);
				tools.prep.addBatch();
			}
			
			// Turning auto-commit off runs the batch inside one transaction. Turning it back on
			// commits that transaction under JDBC rules. If executeBatch throws, auto-commit is
			// left off on this connection.
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createConfig(SQLTools tools) {
		try {
			// getScreenSize needs a display. In a headless environment it throws, which is caught
			// below, and no Config row is inserted.
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// The window is sized to 66% of the screen and centred. For 1920x1080 this gives
			// 1267x712, so x = 960 - 633 = 327 and y = 540 - 356 = 184.
			Dimension preferredSize = new Dimension((int) (screen.width * 0.66), (int) (screen.height * 0.66));
			Point	  location = new Point(screen.width/2 - preferredSize.width/2,
										   screen.height/2 - preferredSize.height/2);
			tools.prep = tools.conn.prepareStatement("INSERT INTO Config (version, location, preferredSize, fullScreenState, laf, proposalActivated, propertiesShowed, printNbElements, jaquettesFullScreen, defaultSearchBase, defaultPlayer, extensions, keywordsDeleted, proxyAddress, proxyPort, readOnly, readOnlyMD5Password, renamePattern, resizeImage, resultsPerPage, paginatedView, automaticSearch, automaticUpdateSearch, mappedDirectories, instanceGuid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
			
			tools.prep.setString(1, "1");					// versionUsed
			// Stored as "x, y" text, for example "327, 184". getLocation and getPreferredSize
			// strip the spaces and split on the comma.
			tools.prep.setString(2, location.x + ", " + location.y);		// location
			tools.prep.setString(3, preferredSize.width + ", " + preferredSize.height);	// size
			tools.prep.setString(4, "false"); 				// fullscreen
			tools.prep.setString(5, "org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel"); // LAF
			tools.prep.setString(6, "true");	// proposals activées
			tools.prep.setString(7, "true");	// promptProperties activées
			tools.prep.setString(8, "true");	// nombre de resultats
			tools.prep.setString(9, "false");	// Jaquettes en fullscreen
			tools.prep.setInt(10, TelsaZoModel.IMDBCOM);	// base de recherche par défaut
			tools.prep.setInt(11, 0);		// lecteur par défaut (0 = VLC)
			tools.prep.setString(12, buildExtensionString(defaultExs)); // extensions par défaut
			// keywordsDeleted starts empty, so getAllKeywordsDeleted returns null until keywords
			// are set.
			tools.prep.setString(13, "");
			tools.prep.setString(14, "");	// address proxy
			tools.prep.setString(15, "");	// port proxy
			tools.prep.setString(16, "false");	// mode lecture seule
			tools.prep.setString(17, "");	// mot de passe du mode lecture seule
			tools.prep.setString(18, "%titre%");// modèle de renommage des fichiers
			tools.prep.setString(19, "true");	// redimensionner les images des jaquettes
			tools.prep.setString(20, "50");				// nb résultats par page
			tools.prep.setString(21, "true");	// vue pagines
			tools.prep.setString(22, "true");	// recherches automatiques
			tools.prep.setString(23, "true");	// mise à jour des répertoires automatique
			tools.prep.setString(24, "");	    // répertoires mappés
			tools.prep.setString(25, UUID.randomUUID().toString());	// UUID de l'instance (unique)
			tools.prep.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// permet d'update une valeur dans la table Config (comme une difference de version par exemple)
	private void changeConfigColumnValue(SQLTools tools, String columnName, String newValue) {
		// The UPDATE has no WHERE clause, so the value is written to every Config row. The column
		// name is spliced into the SQL text, so it must be one of Config's columns; this class
		// only passes fixed names.
		try {
			tools.prep = tools.conn.prepareStatement("UPDATE Config SET " + columnName + " = ?;");
			tools.prep.setString(1, newValue);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// permet d'update une valeur dans la table Config (comme une difference de version par exemple)
	private void changeConfigColumnValue(SQLTools tools, String columnName, int newValue) {
		// The int value is bound with setInt. It is used for defaultSearchBase and defaultPlayer,
		// which are INTEGER columns, and for resultsPerPage, which is declared TEXT.
		try {
			tools.prep = tools.conn.prepareStatement("UPDATE Config SET " + columnName + " = ?;");
			tools.prep.setInt(1, newValue);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// permet d'update une valeur dans la table Config (comme une difference de version par exemple)
	private void changeConfigColumnValue(SQLTools tools, String columnName, boolean newValue) {
		// A boolean is stored as the text "true" or "false", the same form createConfig writes and
		// getBooleanEntry parses.
		try {
			tools.prep = tools.conn.prepareStatement("UPDATE Config SET " + columnName + " = ?;");
			tools.prep.setString(1, newValue + "");
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	
	
	// permet d'acceder aux entrées de la table Config de façon simple et rapide
	private int getIntEntry(SQLTools tools, String columnName, String tableName) {
		// -1 is returned when the query throws, so callers cannot tell a stored -1 from a failure.
		// Only the first column of the query is read.
		int retour = -1;
		try {
			tools.rs = tools.stat.executeQuery("SELECT " + columnName + " FROM " + tableName + ";");
			retour = tools.rs.getInt(1);
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	private String getStringEntry(SQLTools tools, String columnName, String tableName) {
		// Gives "" when there is no row or the query fails. It gives null when the stored value is
		// SQL NULL, which is why getUUID and getAllMappedDirs test for both.
		String retour = "";
		try {
			tools.rs = tools.stat.executeQuery("SELECT " + columnName + " FROM " + tableName + ";");
			if (tools.rs.next()) retour = tools.rs.getString(1);
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	private boolean getBooleanEntry(SQLTools tools, String columnName, String tableName) {
		// Boolean.parseBoolean yields true only for "true" in any letter case. Null, "" and errors
		// all give false.
		boolean retour = false;
		try {
			tools.rs = tools.stat.executeQuery("SELECT " + columnName + " FROM " + tableName + ";");
			retour = Boolean.parseBoolean(tools.rs.getString(1));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	// USAGE generale
	
	public ArrayList<Player> getPlayers(SQLTools tools) {
		// On an SQLException, the rows read before the failure are still returned. Rows come back
		// in whatever order the query yields them.
		ArrayList<Player> players = new ArrayList<Player>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT * FROM Players;");
			while (tools.rs.next())
				players.add(new Player(tools.rs.getInt("id"),
									   tools.rs.getString("name"),
				 					   tools.rs.getString("path")));
			tools.rs.close();
			return players;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return players;
	}
	
	/**
	 * Names and paths are fetched by separate queries (see getPlayersPath). The lists are not
	 * joined by id.
	 */
	public ArrayList<String> getPlayersName(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT name FROM Players;");
			while (tools.rs.next())
				retour.add(tools.rs.getString("name"));
			tools.rs.close();
			return retour;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	public ArrayList<String> getPlayersPath(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT path FROM Players;");
			while (tools.rs.next())
				retour.add(tools.rs.getString("path"));
			tools.rs.close();
			return retour;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	public Player getPlayer(SQLTools tools, int index) {
		// The id comes from the argument, not from the row. Name and path are read from the
		// current row of the result set.
		Player player = new Player();
		try {
			tools.rs = tools.stat.executeQuery("SELECT * FROM Players WHERE id = " + index + ";");
			player.setId(index);
			player.setName(tools.rs.getString("name"));
			player.setPath(tools.rs.getString("path"));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return player;
	}
	
	public Player getDefaultPlayer(SQLTools tools) {
		Player retour = new Player();
		try {
			// Players is listed first in FROM, so columns 1 to 3 are its id, name and path.
			// Config's columns follow them.
			tools.rs = tools.stat.executeQuery("SELECT * FROM Players, Config WHERE Players.id = Config.defaultPlayer;");
			// A result set reported as closed is taken to mean no player matches defaultPlayer,
			// for example when Players was left empty on a system that is neither Windows nor
			// macOS.
			if (!tools.rs.isClosed()) {
				retour.setId(tools.rs.getInt(1));
				retour.setName(tools.rs.getString(2));
				retour.setPath(tools.rs.getString(3));
				tools.rs.close();
			}
			else {
				retour.setId(-1);// -1 = système
				// The fallback path is left at whatever the Player default constructor sets.
				retour.setName("l'explorateur");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	public String getPlayerName(SQLTools tools, int index) {
		// Like getPlayer, this reads the current row by column name for the id given, returning ""
		// if the query throws.
		String retour = "";
		try {
			tools.rs = tools.stat.executeQuery("SELECT name FROM Players WHERE id = " + index + ";");
			retour = tools.rs.getString("name");
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	public String getPlayerPath(SQLTools tools, int index) {
		String retour = "";
		try {
			tools.rs = tools.stat.executeQuery("SELECT path FROM Players WHERE id = " + index + ";");
			retour = tools.rs.getString("path");
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;

	}
	
	// supprime tous les lecteur enregistré puis les ajoute
	public void setPlayers(SQLTools tools, ArrayList<Player> players) {
		// The DELETE runs under auto-commit before the insert batch. If the batch then fails, the
		// table stays empty. Ids are taken from the Player objects, so they must still match
		// Config.defaultPlayer.
		try {
			tools.stat.executeUpdate("DELETE FROM Players;");

			tools.prep = tools.conn.prepareStatement("INSERT INTO Players (id, name, path) VALUES (?, ?, ?);");

			for (int i = 0; i < players.size(); i++) {
				Player p = players.get(i);
				tools.prep.setInt(1, p.getId());
				tools.prep.setString(2, p.getName());
				tools.prep.setString(3, p.getPath());
				tools.prep.addBatch();
			}
			
			// The same commit pattern as createPlayers: the batch runs as one transaction,
			// committed when auto-commit is turned back on.
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// créé la chaine de caractères correspondante au extensions passés en paramètre
	public String buildExtensionString(String[] exs) {
		// Appends ";" after each item, then cuts at the last one. {".avi", ".mkv"} becomes
		// ".avi;.mkv;" and then ".avi;.mkv". An empty array returns "" straight away. An item that
		// itself contains ";" will be split into several items when read back.
		String s = "";
		if (exs.length == 0) return "";
		for (String extension : exs)
			s +=  extension + ";";
		s = s.substring(0, s.lastIndexOf(";"));
		return s;
	}
	
	public String buildKeywordsDeletedString(String[] keywords) {
		// Same join as buildExtensionString, used for the keywordsDeleted column.
		String s = ""; 
		if (keywords.length == 0) return "";
		for (String keyword : keywords)
			s += keyword + ";";
		s = s.substring(0, s.lastIndexOf(";"));
		return s;
	}
	
	public String buildMappedDirString(String[] dirs) {
		// Same join again, used for the mappedDirectories column. Directory paths keep any spaces
		// they contain.
		String s = "";
		
		if (dirs.length == 0) return "";
		
		for (String dir : dirs)
			s += dir + ";";
		s = s.substring(0, s.lastIndexOf(";"));
		return s;
	}
	
	
	
	// USAGE spécifique
	
	public String getVersion(SQLTools tools) {
		return getStringEntry(tools, "version", "Config");
	}
	
	public Point getLocation(SQLTools tools) {
		// "327, 184" becomes "327,184" and then x = 327, y = 184. An empty or malformed value
		// makes parseInt throw NumberFormatException. A value with no comma throws
		// ArrayIndexOutOfBoundsException.
		Point retour = new Point(0, 0);
		String sLoc = getStringEntry(tools, "location", "Config").replaceAll(" ", "");
		String[] loc = sLoc.split(",");
		retour.x = Integer.parseInt(loc[0]);
		retour.y = Integer.parseInt(loc[1]);
		return retour;
	}
	
	public Dimension getPreferredSize(SQLTools tools) {
		// Parsed the same way as getLocation: "1267, 712" gives width 1267 and height 712.
		Dimension retour = new Dimension(0, 0);
		String sDim = getStringEntry(tools, "preferredSize", "Config").replaceAll(" ", "");
		String[] dim = sDim.split(",");
		retour.width = Integer.parseInt(dim[0]);
		retour.height = Integer.parseInt(dim[1]);
		return retour;
	}
	
	public boolean getFullScreenState(SQLTools tools) {
		return getBooleanEntry(tools, "fullScreenState", "Config");
	}
	
	public String getLaf(SQLTools tools) {
		return getStringEntry(tools, "laf", "Config");
	}
	
	public boolean getProposalActivated(SQLTools tools) {
		return getBooleanEntry(tools, "proposalActivated", "Config");
	}

	public boolean getPropertiesShowed(SQLTools tools) {
		return getBooleanEntry(tools, "propertiesShowed", "Config");
	}
	
	public boolean getPrintNbElements(SQLTools tools) {
		return getBooleanEntry(tools, "printNbElements", "Config");
	}
	
	public boolean getPaginatedView(SQLTools tools) {
		return getBooleanEntry(tools, "paginatedView", "Config");
	}
	
	public int getResultsPerPage(SQLTools tools) {
		// resultsPerPage is a TEXT column holding digits such as '50', read through getIntEntry.
		return getIntEntry(tools, "resultsPerPage", "Config");
	}
	
	public boolean getJaquettesFullScreen(SQLTools tools) {
		return getBooleanEntry(tools, "jaquettesFullScreen", "Config");
	}
	
	public int getDefaultSearchBase(SQLTools tools) {
		return getIntEntry(tools, "defaultSearchBase", "Config");
	}
	
	public boolean getAutomaticSearch(SQLTools tools) {
		return getBooleanEntry(tools, "automaticSearch", "Config");
	}
	
	public boolean getAutomaticUpdateSearch(SQLTools tools) {
		return getBooleanEntry(tools, "automaticUpdateSearch", "Config");
	}
	
	public int getDefaultPlayerIndex(SQLTools tools) {
		return getIntEntry(tools, "defaultPlayer", "Config");
	}
	
	public String getUUID(SQLTools tools) {
		// A GUID that is null or empty, as left by the migration, is generated once and written
		// back, so later calls return the same value.
		String uuid = getStringEntry(tools, "instanceGuid", "Config");
		if (uuid == null || uuid.equals("")) {
			uuid = UUID.randomUUID().toString();
			changeConfigColumnValue(tools, "instanceGuid", uuid);
		}
		return uuid;
	}
	
	public ArrayList<String> getAllExtensions(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		// All spaces are removed before splitting, so " .avi; .mkv" yields ".avi" and ".mkv". An
		// empty column yields a list holding one empty string, because splitting "" gives [""].
		String exs = getStringEntry(tools, "extensions", "Config").replaceAll(" ", "");
		String[] all = exs.split(";");
		for (String extension : all)
			retour.add(extension);
		return retour;
		
	}
	
	public String getAllExtensionsString(SQLTools tools) {
		return getStringEntry(tools, "extensions", "Config");
	}
	
																
	public ArrayList<String> getAllKeywordsDeleted(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		String keys = getStringEntry(tools, "keywordsDeleted", "Config").replaceAll(" ", "");
		String[] all = keys.split(";");
		
		// Unlike getAllExtensions and getAllMappedDirs, an empty column here returns null rather
		// than a list.
		if (all.length == 1 && all[0].equals("")) return null;
		
		for (String keyword : all)
			retour.add(keyword);
		return retour;
	}
	
	public String getAllKeywordsDeletedString(SQLTools tools) {
		return getStringEntry(tools, "keywordsDeleted", "Config");
	}
	
	public ArrayList<String> getAllMappedDirs(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		// Spaces are kept here, unlike extensions and keywords, since directory paths may contain
		// them. Null or "" yields an empty list.
		String dirs = getStringEntry(tools, "mappedDirectories", "Config");
		if (dirs == null || dirs.equals("")) return retour;
		String[] all = dirs.split(";");
		for (String dir : all)
			retour.add(dir);
		return retour;
	}
	
	public String getAllMappedDirsString(SQLTools tools) {
		return getStringEntry(tools, "mappedDirectories", "Config");
	}
	

	public String getProxyAdd(SQLTools tools) {
		return getStringEntry(tools, "proxyAddress", "Config");
	}
	
	public String getProxyPort(SQLTools tools) {
		return getStringEntry(tools, "proxyPort", "Config");
	}
	
	public boolean getReadOnly(SQLTools tools) {
		return getBooleanEntry(tools, "readOnly", "Config");
	}
	
	public String getReadOnlyMD5Password(SQLTools tools) {
		return getStringEntry(tools, "readOnlyMD5Password", "Config");
	}
	
	public String getRenamePattern(SQLTools tools) {
		return getStringEntry(tools, "renamePattern", "Config");
	}
	
	public boolean getResizeImage(SQLTools tools) {
		return getBooleanEntry(tools, "resizeImage", "Config");
	}
	

	public void setVersion(SQLTools tools, String version) {
		changeConfigColumnValue(tools, "version", version);
	}
	
	public void setLocation(SQLTools tools, int x, int y) {
		// Writes the "x, y" form that createConfig uses and getLocation parses.
		String location = x + ", " + y;
		changeConfigColumnValue(tools, "location", location);
	}
	
	public void setPreferredSize(SQLTools tools, int width, int height) {
		// Writes "width, height" in the form getPreferredSize expects.
		String size = width + ", " + height;
		changeConfigColumnValue(tools, "preferredSize", size);
	}
	
	public void setFullScreenState(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "fullScreenState", b);
	}
	
	public void setLaf(SQLTools tools, String laf) {
		changeConfigColumnValue(tools, "laf", laf);
	}
	
	public void setProposalActivated(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "proposalActivated", b);
	}
	
	public void setPropertiesShowed(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "propertiesShowed", b);
	}
	
	public void setPrintNbElements(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "printNbElements", b);
	}
	
	public void setPaginatedView(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "paginatedView", b);
	}
	
	public void setResultsPerPage(SQLTools tools, int nbResults) {
		changeConfigColumnValue(tools, "resultsPerPage", nbResults);
	}
	
	public void setJaquettesFullScreen(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "jaquettesFullScreen", b);
	}
	
	public void setDefaultSearchBase(SQLTools tools, int searchBase) {
		changeConfigColumnValue(tools, "defaultSearchBase", searchBase);
	}
	
	public void setAutomaticSearch(SQLTools tools, boolean automaticSearch) {
		changeConfigColumnValue(tools, "automaticSearch", automaticSearch);
	}
	
	public void setAutomaticUpdateSearch(SQLTools tools, boolean automaticUpdateSearch) {
		changeConfigColumnValue(tools, "automaticUpdateSearch", automaticUpdateSearch);
	}
	
	public void setDefaultPlayer(SQLTools tools, int player) {
		changeConfigColumnValue(tools, "defaultPlayer", player);
	}
	
	public void setExtensions(SQLTools tools, ArrayList<String> exs) {
		// The list is copied into an array so it can be joined with buildExtensionString. An empty
		// list stores "".
		String[] exsArray = new String[exs.size()];
		exs.toArray(exsArray);
		changeConfigColumnValue(tools, "extensions", buildExtensionString(exsArray));
	}
	
	public void setExtensions(SQLTools tools, String exs) {
		// Stores the string unchanged, so the caller must already supply the semicolon-joined form
		// the getters split.
		changeConfigColumnValue(tools, "extensions", exs);
	}
	
	public void setKeywordsDeleted(SQLTools tools, ArrayList<String> keywords) {
		String[] keywordsArray = new String[keywords.size()];
		keywords.toArray(keywordsArray);
		// An empty list stores "", which getAllKeywordsDeleted turns back into null.
		changeConfigColumnValue(tools, "keywordsDeleted", buildKeywordsDeletedString(keywordsArray));
	}
	
	public void setKeywordsDeleted(SQLTools tools, String keywords) {
		changeConfigColumnValue(tools, "keywordsDeleted", keywords);
	}
	
	public void setMappedDirs(SQLTools tools, ArrayList<String> mappedDirs) {
		String[] dirsArray = new String[mappedDirs.size()];
		mappedDirs.toArray(dirsArray);
		// An empty list stores "", which getAllMappedDirs turns back into an empty list.
		changeConfigColumnValue(tools, "mappedDirectories", buildMappedDirString(dirsArray));
	}
	
	public void setMappedDirs(SQLTools tools, String mappedDirs) {
		changeConfigColumnValue(tools, "mappedDirectories", mappedDirs);
	}
	
	
	public void setProxyAdd(SQLTools tools, String address) {
		changeConfigColumnValue(tools, "proxyAddress", address);
	}
	
	public void setProxyPort(SQLTools tools, String port) {
		changeConfigColumnValue(tools, "proxyPort", port);
	}
	
	public void setReadOnly(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "readOnly", b);
	}
	
	public void setResizeImage(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "resizeImage", b);
	}
	
	public void setReadOnlyMD5Password(SQLTools tools, String md5Password) {
		// The value is stored exactly as passed. Any hashing of the password happens before this
		// call.
		changeConfigColumnValue(tools, "readOnlyMD5Password", md5Password);
	}
	
	public void setRenamePattern(SQLTools tools, String renamePattern) {
		changeConfigColumnValue(tools, "renamePattern", renamePattern);
	}

}
