/*
 * Base for the SQLite data files: it holds the file path, opens connections bundled in an
 * SQLTools, and reads or updates the table List keyed by filename. Subclasses supply
 * createDatabase, which the two-argument constructor calls; ParserBaseSQL, for one, hands its
 * column definitions to createList. initNewColumnNames is a hook run only when the table already
 * existed and no connection error occurred. Callers connect(), pass the same tools to each method,
 * then close(tools).
 */
package model.sqlParsers;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

//Un fichier de donnees SQLite (.myc) dont la table List est indexee par le nom de fichier du film
public abstract class ParserSQL {

	public String base;
	/**
	 * Set when the driver or connection cannot be obtained, or when createList meets a null
	 * statement; it keeps the constructor from calling initNewColumnNames.
	 */
	protected boolean connectionError = false;

	public ParserSQL(String path) {
		base = path;
	}

	//Cree le fichier et ses tables s'ils n'existent pas, met a jour les anciens fichiers
	public ParserSQL(String path, boolean override) {
		this(path);
		// createDatabase returns false both for an existing table and for a connection failure;
		// only the first case, an older file, reaches the upgrade hook.
		if (!createDatabase(override) && !connectionError)
			initNewColumnNames();
	}

	protected abstract boolean createDatabase(boolean override);

	//Cree la table List ; si elle existe, la recree quand override est vrai, sinon retourne false
	protected boolean createList(boolean override, String columns) {
		SQLTools tools = null;
		try {
			tools = connect();
			tools.stat.executeUpdate("CREATE TABLE List (" + columns + ");");
			close(tools);
			return true;
		} catch (SQLException e) {
			// The table's existence is recognised only from the text of the driver's error
			// message; any other SQL failure is printed and reported as false.
			if (e.getMessage().contains("already exists")) {
				try {
					if (override) {
						tools.stat.executeUpdate("DROP TABLE List;");
						close(tools);
						// Retried with override false, so if the new CREATE also fails it cannot
						// drop the table again.
						return createList(false, columns);
					}
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			} else
				e.printStackTrace();
			close(tools);
			return false;
		} catch (NullPointerException e) {
			connectionError = true;
			return false;
		}
	}

	protected void initNewColumnNames() {}

	public SQLTools connect() {
		SQLTools tools = new SQLTools();
		try {
			// Loads the SQLite JDBC driver class so DriverManager can resolve the jdbc:sqlite:
			// URL.
			Class.forName("org.sqlite.JDBC");
			tools.conn = DriverManager.getConnection("jdbc:sqlite:" + base);
			tools.stat = tools.conn.createStatement();
		} catch (Exception e) {
			e.printStackTrace();
			connectionError = true;
		}
		// Returned even on failure, with the unset fields left null.
		return tools;
	}

	public void close(SQLTools tools) {
		try {
			// Closes in reverse order of opening; fields left null are skipped.
			if (tools.rs != null) tools.rs.close();
			if (tools.prep != null) tools.prep.close();
			if (tools.stat != null) tools.stat.close();
			if (tools.conn != null) tools.conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<String> getAllFilenameFilm(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename FROM List;");
			while (tools.rs.next())
				retour.add(tools.rs.getString(1));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}

	public void modifyFilmAttribute(SQLTools tools, String filename, String column, String value) {
		try {
			// Only the value and filename are bound; column is spliced into the SQL text, so it
			// must be a column name of List.
			tools.prep = tools.conn.prepareStatement("UPDATE List SET " + column + " = ? WHERE filename = ?;");
			tools.prep.setString(1, value);
			tools.prep.setString(2, filename);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	protected void removeEntry(SQLTools tools, String table, String column, String value) {
		try {
			tools.prep = tools.conn.prepareStatement("DELETE FROM " + table + " WHERE " + column + " = ?;");
			tools.prep.setString(1, value);
			tools.prep.executeUpdate();
			tools.prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void setFilenameOf(SQLTools tools, String filename, String newFilename) {
		modifyFilmAttribute(tools, filename, "filename", newFilename);
	}

	//Supprime les lignes des films qui ne sont plus dans tous
	public void removeDeletedFilms(SQLTools tools, ArrayList<String> tous) {
		// Each stored filename is looked up in tous with a linear contains, so the cost grows with
		// rows times list size.
		for (String film : getAllFilenameFilm(tools))
			if (!tous.contains(film))
				removeEntry(tools, "List", "filename", film);
	}
}
