/*
 * Stores film details in one SQL table named List, keyed by a unique filename, and reads them back
 * as InfoArchitecture objects, filename maps or Swing tree nodes grouped by a column, a rating
 * band or a running time. Every method except createDatabase works on a caller-supplied SQLTools
 * holder and reuses its shared stat, prep and rs fields, so calls on one holder must run one after
 * another. Deleting methods read the poster paths first, delete those files, then send all DELETE
 * statements as one batch. Writes turn auto-commit off around the batch and turn it back on
 * afterwards.
 */
package model.sqlParsers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.utils.GlobalUtils;

/**
 * Relies on inherited helpers (connect, close, modifyFilmAttribute, removeEntry,
 * getAllFilenameFilm) and the connectionError flag for connections and single-row edits.
 */
public class ParserDatabaseSQL extends ParserSQL {

	public ParserDatabaseSQL(String path) {
		super(path);
	}
	
	public ParserDatabaseSQL(String path, boolean override) {
		super(path, override);
	}
	

	
	/**
	 * Opens and closes its own connection. If the table already exists and override is true, it
	 * drops the table and calls itself once with override false, so the recursion goes at most one
	 * level deep. Without override it returns false and leaves the existing data alone. A
	 * NullPointerException sets connectionError and returns false without calling close.
	 */
	@Override
	protected boolean createDatabase(boolean override) {
		SQLTools tools = null;
		try {
			// creation de la base de donnée
			tools = connect();
			
			tools.stat.executeUpdate("CREATE TABLE List (" + 
					"filename TEXT UNIQUE, " +	
					"titleKey TEXT, " +			
					"titre TEXT, " +	
					"movieLink TEXT, " +	
					"titreOriginal TEXT, " +	
					"dateDeSortie TEXT, " +	
					"anneeDeSortie TEXT, " +	
					"publicType TEXT, " +	
					"duree TEXT, " +	
					"genre TEXT, " +
					"realisateur TEXT, " +
					"acteurs TEXT, " +
					"notePresse TEXT, " +
					"noteSpec TEXT, " +
					"synopsis TEXT, " +
					"affiche TEXT);");
			close(tools);
			return true;
		} catch (SQLException e1) {
			// si la table existe deja, alors on la supprime et on la recrée
			if (e1.getMessage().contains("already exists")) {
				try {
					// The null check on tools covers an exception thrown before the connection was
					// assigned; in that case nothing is dropped.
					if (override && tools != null) {
						tools.stat.executeUpdate("DROP TABLE List;");
						close(tools);
						return createDatabase(false);
					} else {
						close(tools);
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					close(tools);
					return false;
				}
				
			} else {// autrement, c une autre erreur
				e1.printStackTrace();
				close(tools);
				return false;
			}
		} catch (NullPointerException e) {
			connectionError = true;
			return false;
		}
		
	}

	/**
	 * Left empty: every column of List is declared in createDatabase.
	 */
	@Override
	protected void initNewColumnNames() { /* Ne fait rien */ }
	

	
	
	//Retourne les infos du film dont le filename a ete envoyé en parametre.
	public InfoArchitecture getInfosOf(SQLTools tools, String filename) {
		// Returns an empty InfoArchitecture when filename is null or no row matches, and null on
		// any exception. The filename and titleKey columns are not copied into the result.
		InfoArchitecture infos = new InfoArchitecture();
		try {
			if(filename != null) {
				tools.prep = tools.conn.prepareStatement("SELECT * FROM List WHERE filename = ?;");
				tools.prep.setString(1, filename);
				tools.rs = tools.prep.executeQuery();

				if (tools.rs.next()) {
					infos = new InfoArchitecture();
					infos.titre = tools.rs.getString("titre");
					infos.movieLink = tools.rs.getString("movieLink");
					infos.titreOriginal = tools.rs.getString("titreOriginal");
					infos.dateDeSortie = tools.rs.getString("dateDeSortie");
					infos.anneeDeSortie = tools.rs.getString("anneeDeSortie");
					infos.publicType = tools.rs.getString("publicType");
					infos.duree = tools.rs.getString("duree");
					infos.genre = tools.rs.getString("genre");
					infos.realisateur = tools.rs.getString("realisateur");
					infos.acteurs = tools.rs.getString("acteurs");
					infos.notePresse = tools.rs.getString("notePresse");
					infos.noteSpec = tools.rs.getString("noteSpec");				
					infos.synopsis = tools.rs.getString("synopsis");
					infos.affiche = tools.rs.getString("affiche");
				}
			tools.rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return infos;
	}
	
	public String getTitleKeyOf(SQLTools tools, String filename) {
		// Gives "" both when no row matches and when the query fails, so callers cannot tell these
		// cases apart.
		String retour = "";
		try {
			tools.prep = tools.conn.prepareStatement("SELECT titleKey FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			if (tools.rs.next()) {
				retour = tools.rs.getString(1);
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	} 
	
	// Prend le filename du film à trouver, le nouveau titleKey à entrer, et la connection à la base SQL
	public void setTitleKeyOf(SQLTools tools, String filename, String newValue) {
		// Each setter updates one named column of the row whose filename matches, through
		// modifyFilmAttribute.
		modifyFilmAttribute(tools, filename, "titleKey", newValue);
	}
	
	@Override
	public void setFilenameOf(SQLTools tools, String filename, String newFilename) {
		// Changing filename changes the key that every other lookup here uses, so callers must use
		// newFilename from then on.
		modifyFilmAttribute(tools, filename, "filename", newFilename);
	}
	
	public void setLinkOf(SQLTools tools, String filename, String newValue) {
		modifyFilmAttribute(tools, filename, "movieLink", newValue);
	}
	
	
	// Ajoute un film à la base de donnée
	public void AddFilm(SQLTools tools, String filename, String titleKey, InfoArchitecture infos) {
		try {
			// on met le champ affiche en format URL.
			String affiche = "";
			// Backslashes become forward slashes, for example "C:\img\a.jpg" becomes
			// "C:/img/a.jpg". A null poster is stored as "" rather than NULL.
			if (infos.affiche != null) affiche = infos.affiche.replace("\\", "/");
			
			
			// Because filename is UNIQUE, INSERT OR REPLACE overwrites the whole existing row for
			// that file. All 16 columns must be supplied every time, in the same order as the
			// placeholders below.
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List (" +
					"filename, " +
					"titleKey, " +
					"titre, " +
					"movieLink, " +					
					"titreOriginal, " +
					"dateDeSortie, " +
					"anneeDeSortie, " +
					"publicType, " +					
					"duree, " +
					"genre, " +
					"realisateur, " +
					"acteurs, " +
					"notePresse, " +
					"noteSpec, " +
					"synopsis, " +
					"affiche) " +			
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
			tools.prep.setString (1, filename);
			tools.prep.setString (2, titleKey);
			tools.prep.setString (3, infos.titre);
			tools.prep.setString (4, infos.movieLink);
			tools.prep.setString (5, infos.titreOriginal);
			tools.prep.setString (6, infos.dateDeSortie);
			tools.prep.setString (7, infos.anneeDeSortie);
			tools.prep.setString (8, infos.publicType);
			tools.prep.setString (9, infos.duree);
			tools.prep.setString(10, infos.genre);
			tools.prep.setString(11, infos.realisateur);
			tools.prep.setString(12, infos.acteurs);
			tools.prep.setString(13, infos.notePresse);
			tools.prep.setString(14, infos.noteSpec);
			tools.prep.setString(15, infos.synopsis);
			tools.prep.setString(16, affiche);
			tools.prep.addBatch();
			
			// lancement du batch d'ecriture
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
			// After a failure, auto-commit is turned back on so later calls on this connection do
			// not stay inside an open transaction. An error at this step is ignored.
			try { tools.conn.setAutoCommit(true); } catch (SQLException ex) {}
		} 
	}
	
	
	public void removeFilm(SQLTools tools, String filename, boolean removeAffiche) {
		// The poster file is looked up and deleted only when removeAffiche is true and filename is
		// non-null. The row itself is always passed to removeEntry.
		if (filename != null && removeAffiche){
			InfoArchitecture infos = getInfosOf(tools, filename);
			if (infos != null && infos.affiche != null) new File(infos.affiche).delete();
		}
		removeEntry(tools, "List", "filename", filename);
	}
	
	/**
	 * tous holds the filenames that still exist. Each stored filename missing from tous is deleted
	 * together with its poster file. ArrayList.contains is a linear scan, so the cost grows with
	 * rows times list size.
	 */
	@Override
	public void removeDeletedFilms(SQLTools tools, ArrayList<String> tous) {
		try {
			ArrayList<String> toDelete = new ArrayList<String>();
			for(String film : getAllFilenameFilm(tools)) {// pour tous les films de la BDD
				if (!tous.contains(film)) {// si celui n'existe plus dans le dossier
					toDelete.add(film); // on l'ajoute dans la liste des films à supprimer.
				}
			}

			// On remplit les affiches.
			LinkedHashMap<String, String> affiches = getAffichesPathes(tools);
			
			// On supprime les films.
			tools.prep = tools.conn.prepareStatement("DELETE FROM List WHERE filename = ?;");
			for(String film : toDelete) {
				String path = affiches.get(film);
					
				if(path != null) {
					new File(affiches.get(film)).delete(); // On supprime l'affiche associée.
				}
				
				tools.prep.setString(1, film);
				tools.prep.addBatch();
			}
			// All deletions go out in one batch. With nothing to delete, the batch is simply
			// empty.
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);

			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same batch deletion as removeDeletedFilms, but for an explicit list, and poster files are
	 * deleted only when removeAffiche is true.
	 */
	public void removeFilms(SQLTools tools, ArrayList<String> toRemove, boolean removeAffiche) {
		try {
			// On remplit les affiches.
			LinkedHashMap<String, String> affiches = getAffichesPathes(tools);
			
			// On supprime les films.
			tools.prep = tools.conn.prepareStatement("DELETE FROM List WHERE filename = ?;");
			for(String film : toRemove) {
				// on efface la photo associée si on le veut
				if(removeAffiche){
					String path = affiches.get(film);
					if(path != null) {
						new File(affiches.get(film)).delete(); // On supprime l'affiche associée.
					}
				}
				
				// puis la ligne de la basededonné
				tools.prep.setString(1, film);
				tools.prep.addBatch();
			}
			
			//... et on passe le batch.
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);

			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * type is pasted into the SQL, so it must be a column name of List. Sorting by that column,
	 * then by filename, puts equal values next to each other, which gives one child node per value
	 * with its filenames under it in alphabetical order. Rows whose value is null get no node.
	 */
	public DefaultMutableTreeNode getFilmTreeWith(SQLTools tools, String type) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode();
		try {
			// on recupere le film
			tools.rs = tools.stat.executeQuery("SELECT filename, " + type + " FROM List ORDER BY " + type + ", filename ASC;");
			
			// en initialisant  un premier genre factise
			String actualValue = "valeurdememoiredelacategorieactuelle";
			DefaultMutableTreeNode actualNode = null;
			
			// tant qu'on trouve un nouveau film
			while(tools.rs.next()) {
				
				try {
					// on recupere le genre associé au film
					String cat = tools.rs.getString(type);
					
					// si le genre est non null et différent de celui en mémoire, on crée un nouveau node.
					if(cat != null && !cat.equals(actualValue)) {
						// le node de la catégorie précédente est ajouté au resultat
						if(actualNode != null) retour.add(actualNode);
						
						// For example, rows (a.avi, Drame), (b.avi, Drame), (c.avi, Western) give
						// a Drame node holding a.avi and b.avi, then a Western node holding c.avi.
						actualValue = cat;
						actualNode = new DefaultMutableTreeNode(actualValue);
					} else if(cat == null) actualNode = null;// sinon, il n'y a pas de type de setté au film, on ne l'utilise pas.
					
				
					if(actualNode != null) actualNode.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				} catch (Exception e) {}
			}// on recommence jusqua la fin de la liste.
			
			// A node is added only when the next value starts, so the last open node is added
			// here.
			if(actualNode != null) retour.add(actualNode);
			// on ferme
			tools.rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}         	
		return retour;
	}
	
	/**
	 * "presse" reads notePresse and any other type reads noteSpec, but only "presse" and "spec"
	 * fill any bucket. Any other type returns an empty MyVideotheque.
	 */
	public MyVideotheque getFilmTreeWithClassement(SQLTools tools, String type) {
		MyVideotheque retour = new MyVideotheque();
		try {
			// on recupere le film
			if(type.equals("presse")) tools.rs = tools.stat.executeQuery("SELECT filename, notePresse FROM List ORDER BY notePresse, filename ASC");
			else tools.rs = tools.stat.executeQuery("SELECT filename, noteSpec FROM List ORDER BY noteSpec, filename ASC");
			
			
			// Holds the column name so the string read below matches the query chosen above.
			String cat = type.equals("presse") ? "notePresse" : "noteSpec";
			String noteString = "";
			Double note = (double) -1;
			
			// tant qu'on trouve un nouveau film
			while(tools.rs.next()) {
				
				noteString = tools.rs.getString(cat);
				// Commas become dots and the text before "/" is parsed. For example, "3,5/5"
				// becomes "3.5/5", then 3.5, which falls in the Moyen band. A value with no "/"
				// makes substring throw and counts as unrated (-1).
				noteString = noteString == null ? "Pas de notes" : noteString.replace(",", ".");
				if(noteString.equals("Pas de notes")) note = (double) -1;
				else {
					try {
						note = Double.parseDouble(noteString.substring(0, noteString.indexOf("/")));
					} catch (Exception e1) {
						note = (double) -1;
					}
				}
				
				// Bands: -1 means unrated, below 2 Mauvais, 2 up to 5 Moyen, 5 up to 7 Bon, 7 up
				// to 8 TresBon, and 8 or more Excellent. Other negative values land in Mauvais.
				if(type.equals("presse")) {
					if(note == -1)
						retour.pPasNote.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note < 2)
						retour.pMauvais.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note >= 2 && note < 5)
						retour.pMoyen.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note >= 5 && note < 7)
						retour.pBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note >= 7 && note < 8)
						retour.pTresBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else
						retour.pExcellent.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
				} else if (type.equals("spec")) {
					
					if(note == -1)
						retour.sPasNote.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note < 2)
						retour.sMauvais.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note >= 2 && note < 5)
						retour.sMoyen.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note >= 5 && note < 7)
						retour.sBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else if(note >= 7 && note < 8)
						retour.sTresBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
					else
						retour.sExcellent.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				}
			}// on recommence jusqua la fin de la liste.
			
			// on ferme
			tools.rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}         	
		return retour;
	}
	
	/**
	 * Splits each running time into minutes with GlobalUtils.getHeureInMinutes and sorts filenames
	 * into four lists by fixed limits.
	 */
	public MyVideotheque getFilmTreeWithDuree(SQLTools tools) {
		MyVideotheque retour = new MyVideotheque();
		try {
			// on recupere le film
			tools.rs = tools.stat.executeQuery("SELECT filename, duree FROM List ORDER BY duree, filename ASC");
			
			
			String dureeString = "";
			int duree = -1;
			
			// tant qu'on trouve un nouveau film
			while(tools.rs.next()) {
				
				dureeString = tools.rs.getString("duree");
				// Keeps only the last space-separated word, for example "Duree 1h45" becomes
				// "1h45". A null value becomes "".
				dureeString = dureeString == null ? "" : dureeString.split(" ")[dureeString.split(" ").length - 1];
				duree = GlobalUtils.getHeureInMinutes(dureeString);
				
				// 0 to 79 minutes goes to moins120, 80 to 109 to moins150, and 110 to 139 to
				// moins220. Everything else, including negative results, goes to plus220.
				if(duree < 80 && duree > -1)
					retour.moins120.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				
				else if(duree < 110 && duree >= 80)
					retour.moins150.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				
				else if(duree < 140 && duree >= 110)
					retour.moins220.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				
				else
					retour.plus220.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					
			}// on recommence jusqua la fin de la liste.
			
			// on ferme
			tools.rs.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}         	
		return retour;
	}
	
	/**
	 * Maps each filename to its poster path, in the order the query returns the rows. On error it
	 * returns whatever was read before the failure.
	 */
	public LinkedHashMap<String, String> getAffichesPathes(SQLTools tools) {
		LinkedHashMap<String, String> affiches = new LinkedHashMap<String, String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, affiche FROM List;");
			while(tools.rs.next()) {
				affiches.put(tools.rs.getString("filename"), tools.rs.getString("affiche"));
			}	
			tools.rs.close();
			return affiches;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return affiches;
	}
	
	/**
	 * Reads columns by position 2 to 12, following the SELECT order, so the query and these
	 * indexes must change together. movieLink, anneeDeSortie and synopsis are left unset.
	 */
	public LinkedHashMap<String, InfoArchitecture> getAffichesInfos(SQLTools tools) {
		LinkedHashMap<String, InfoArchitecture> affiches = new LinkedHashMap<String, InfoArchitecture>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, titre, titreOriginal, dateDeSortie, publicType, duree, genre, "
					+ "realisateur, acteurs, notePresse, noteSpec, affiche FROM List;");
			while(tools.rs.next()) {
				InfoArchitecture infos = new InfoArchitecture();
				infos.titre = tools.rs.getString(2);
				infos.titreOriginal = tools.rs.getString(3);
				infos.dateDeSortie = tools.rs.getString(4);
				infos.publicType = tools.rs.getString(5);
				infos.duree = tools.rs.getString(6);
				infos.genre = tools.rs.getString(7);
				infos.realisateur = tools.rs.getString(8);
				infos.acteurs = tools.rs.getString(9);
				infos.notePresse = tools.rs.getString(10);
				infos.noteSpec = tools.rs.getString(11);
				infos.affiche = tools.rs.getString(12);
				affiches.put(tools.rs.getString("filename"), infos);
			}	
			tools.rs.close();
			return affiches;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return affiches;
	}
	
	/**
	 * Returns the distinct values of the given column. type is pasted into the SQL, and a NULL in
	 * the column shows up as one null element in the list.
	 */
	public ArrayList<String> getTypes(SQLTools tools, String type) {
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT DISTINCT " + type + " FROM List;");
			while(tools.rs.next()) {
				retour.add(tools.rs.getString(type));
			}	
			tools.rs.close();
			return retour;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return retour;
	}

}
