/*
 * Stores the properties of each film in one table, List, one row per filename. Rows are written
 * with INSERT OR REPLACE, so writing again for a filename replaces its row. Reads return null when
 * there is no row. SQL errors are printed and not thrown, so callers can't tell a failure from a
 * missing row. All methods take an SQLTools from a connection the caller opened.
 */
package model.sqlParsers;

import java.sql.SQLException;
import java.util.ArrayList;

import model.collections.PropertiesArchitecture;

//Les proprietes des films (video, audio, langue, sous-titres, commentaires) par nom de fichier
public class ParserPropertiesSQL extends ParserSQL {

	public ParserPropertiesSQL(String path) {
		super(path);
	}

	/**
	 * override is passed on to the base class, which decides whether an existing database is
	 * rebuilt.
	 */
	public ParserPropertiesSQL(String path, boolean override) {
		super(path, override);
	}

	@Override
	protected boolean createDatabase(boolean override) {
		// The UNIQUE filename is what lets INSERT OR REPLACE in AddFilm overwrite the row instead
		// of adding a second one.
		return createList(override, "filename TEXT UNIQUE, video TEXT, audio TEXT, langue TEXT, sousTitres TEXT, other TEXT");
	}

	/**
	 * Runs the full SELECT and throws away the result; a query error also counts as not found.
	 */
	public boolean isExists(SQLTools tools, String filename) {
		return getProperties(tools, filename) != null;
	}

	//Retourne null si le film n'a pas de proprietes
	public PropertiesArchitecture getProperties(SQLTools tools, String filename) {
		PropertiesArchitecture retour = null;
		try {
			// The statement is stored in tools.prep, replacing whatever statement it held before.
			tools.prep = tools.conn.prepareStatement("SELECT * FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			// filename is unique, so there is at most one row to read.
			if (tools.rs.next()) {
				retour = new PropertiesArchitecture();
				retour.video = tools.rs.getString("video");
				retour.audio = tools.rs.getString("audio");
				retour.langue = tools.rs.getString("langue");
				retour.sousTitres = tools.rs.getString("sousTitres");
				retour.other = tools.rs.getString("other");
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}

	public void AddFilm(SQLTools tools, String filename, PropertiesArchitecture props) {
		try {
			// The six values fill the columns in the order createDatabase declares them.
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List VALUES (?, ?, ?, ?, ?, ?);");
			tools.prep.setString(1, filename);
			tools.prep.setString(2, props.video);
			tools.prep.setString(3, props.audio);
			tools.prep.setString(4, props.langue);
			tools.prep.setString(5, props.sousTitres);
			tools.prep.setString(6, props.other);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void removeFilm(SQLTools tools, String filename) {
		removeEntry(tools, "List", "filename", filename);
	}

	/**
	 * Each filename is deleted with its own call; an empty list does nothing.
	 */
	public void removeFilms(SQLTools tools, ArrayList<String> filenames) {
		for (String filename : filenames)
			removeFilm(tools, filename);
	}
}
