/*
 * Keeps a list of films in the SQLite table List, one row per unique filename with an optional
 * path, using the connection helpers of ParserSQL. Every method works on an SQLTools the caller
 * got from connect() and later passes to close(). SQL errors are printed and swallowed, so a
 * failure shows up only as false, null, an empty map or no change.
 */
package model.sqlParsers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//Une liste de films (caches, vus, favoris, a voir, tous) : le nom de fichier et son chemin
public class ParserBaseSQL extends ParserSQL {

	public ParserBaseSQL(String path) {
		super(path);
	}

	public ParserBaseSQL(String path, boolean override) {
		super(path, override);
	}

	@Override
	protected boolean createDatabase(boolean override) {
		// The UNIQUE constraint on filename is what lets AddFilm's INSERT OR REPLACE overwrite an
		// existing row instead of adding a second one.
		return createList(override, "filename TEXT UNIQUE, path TEXT");
	}

	public boolean isExists(SQLTools tools, String filename) {
		boolean retour = false;
		try {
			tools.prep = tools.conn.prepareStatement("SELECT filename FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			// True as soon as one row matches; false both when none matches and when the query
			// fails.
			retour = tools.rs.next();
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}

	public void AddFilm(SQLTools tools, String filename) {
		// A film added without a path is stored with an empty string, not NULL.
		AddFilm(tools, filename, "");
	}

	public void AddFilm(SQLTools tools, String filename, String path) {
		try {
			// Adding "Matrix.avi" twice leaves one row, holding the path given last.
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List (filename, path) VALUES (?, ?);");
			tools.prep.setString(1, filename);
			tools.prep.setString(2, path);
			tools.prep.executeUpdate();
			tools.prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void AddFilms(SQLTools tools, ArrayList<String> filenames) {
		for (String filename : filenames)
			AddFilm(tools, filename);
	}

	public void removeFilm(SQLTools tools, String filename) {
		removeEntry(tools, "List", "filename", filename);
	}

	public void removeFilms(SQLTools tools, ArrayList<String> filenames) {
		for (String filename : filenames)
			removeFilm(tools, filename);
	}

	public void removeAll(SQLTools tools) {
		try {
			tools.stat.executeUpdate("DELETE FROM List;");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Map<String, String> getAllFilenameAndPath(SQLTools tools) {
		// LinkedHashMap keeps the rows in the order the query returns them.
		Map<String, String> retour = new LinkedHashMap<String, String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, path FROM List;");
			while (tools.rs.next())
				retour.put(tools.rs.getString(1), tools.rs.getString(2));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}

	public String getFilePath(SQLTools tools, String filename) {
		// Stays null when no row has this filename or the query fails; a film added without a path
		// yields "".
		String retour = null;
		try {
			tools.prep = tools.conn.prepareStatement("SELECT path FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			if (tools.rs.next())
				retour = tools.rs.getString(1);
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
}
