package controller;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import model.TelsaZoModel;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserBaseSQL;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;

import view.TelsaZoView;

public class TreeController {
	private TelsaZoModel model;
	
	public TreeController(TelsaZoModel model) {
		this.model = model;
	}
	
	public MyVideotheque getVideotheque(int index) {
		if (index == -1) {
			return null;
		} else {
			try {
				// Only a NullPointerException, for instance from a null root, is turned into null.
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.treeModel.getRoot();
				return (MyVideotheque) root.getChildAt(index);
			} catch (NullPointerException e) {
				return null;
			}
		}
	}
	
	public int getNbVideotheque() {
		return ((DefaultMutableTreeNode) model.treeModel.getRoot()).getChildCount();
	}
	
	/**
	 * Ajoute un nouveau film à une catégorie de manière dynamique.
	 * S'il n'y pas de catName, il l'ajoute simplement à la catégorie. S'il y a un genre de film et que cet arbre
	 * n'existe pas, il s'occupe de le créer aussi.
	 * @param category
	 * @param catName
	 * @param filename
	 */
	public void dynamicAddToCategory(DefaultMutableTreeNode category, String catName, String filename) {
		// films stays null both when catName is null and when no node has that name. The tests
		// below use catName to tell these two cases apart.
		DefaultMutableTreeNode films = null;
		if (catName != null) { //S'il y a un nom spécifique à chercher (comme un genre). S'il en existe déjà un, on l'ajoute dedans.
			films = model.getNodeNamed(category, catName);
		}
		if (films == null && catName != null) {//S'il n'existe pas, on l'ajoute à Films/, ca le mettra à la fin. C'est pas grave.
			// The genre node is created first so the film can be added under it.
			DefaultMutableTreeNode genreNode = model.AddChildToParent(category, catName); //On l'ajoute dans Films/
			model.AddChildToParent(genreNode, filename); //On met le film dans Films/CatName/
		} else if (catName == null) { //S'il n'y a pas besoin de catName, on l'ajoute directement à Films/
			model.AddChildToParent(category, filename); //On met le film dans Films/
		} else {//S'il n'y a pas besoin d'ajouter à Films/, on ajoute directement à la catégorie.
			model.AddChildToParent(films, filename);
		}
	}
	
	/**
	 * Retourne un noeud retour, composé de sous-noeuds de style Moyens, Bons etc. Ne doit pas être ajouté à l'arbre.
	 * @param v 
	 * @return
	 */
	public DefaultMutableTreeNode getNotePresseNodes(MyVideotheque v) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode("retour");
		DefaultMutableTreeNode notes = v.notePresse;
		for (int i = 0; i < notes.getChildCount(); i++) {
			if (!notes.getChildAt(i).isLeaf()) {
				// DefaultMutableTreeNode.clone() is a shallow copy with no parent and no children.
				// Adding a copy leaves v.notePresse untouched, where adding the original would
				// detach it. Only the grade labels come back, not their films. Leaf children are
				// skipped.
				retour.add((DefaultMutableTreeNode) ((DefaultMutableTreeNode) notes.getChildAt(i)).clone());
			}
		}
		
		return retour;
	}
	
	
	/**
	 * Retourne un noeud retour, composé de sous-noeuds de style Moyens, Bons etc. Ne doit pas être ajouté à l'arbre.
	 * @param v 
	 * @return
	 */
	public DefaultMutableTreeNode getNoteSpecNodes(MyVideotheque v) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode("retour");
		DefaultMutableTreeNode notes = v.noteSpec;
		for (int i = 0; i < notes.getChildCount(); i++) {
			if (!notes.getChildAt(i).isLeaf()) {
				// Same rule as getNotePresseNodes: childless copies of the non-leaf children of
				// v.noteSpec.
				retour.add((DefaultMutableTreeNode) ((DefaultMutableTreeNode) notes.getChildAt(i)).clone());
			}
		}
		
		return retour;
	}
	
	
	/**
	 * Retourne un noeud avec tous les acteurs qui apparaissent dans la vidéothèque.
	 * L'index de la vidéothèque est obligatoire parce que chaque parser est généré sur une videothèque importée.
	 * @param videothequeIndex
	 * @return
	 */
	public DefaultMutableTreeNode getAllActeurs(int videothequeIndex) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode("retour");
		
		ArrayList<String> allActeurs = new ArrayList<String>();
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		SQLTools tools = pDb.connect();
		
		for (String film : pDb.getAllFilenameFilm(tools)) {
			String acteurs = pDb.getInfosOf(tools, film).acteurs;
			// "..." is removed before splitting on ", ", so "A, B, C..." gives A, B and C.
			// Duplicates across films are removed below, then the names are sorted.
			String[] aActeurs = acteurs.replace("...", "").split(", ");
			for (int i = 0; i < aActeurs.length; i++) {
				allActeurs.add(aActeurs[i]);
			}
		}
		
		allActeurs = GlobalUtils.sortAlphabet(GlobalUtils.removeDoublons(allActeurs));
		
		for (String act : allActeurs) {
			retour.add(new DefaultMutableTreeNode(act));
		}
		
		pDb.close(tools);
		return retour;
	}
	
	
	public String getPathOf(String filename) {
		return model.films.get(filename);
	}
	
	
	/**
	 * Retourne le path d'un film seulement en fonction de son nom, via le parserAll de la vidéothèque.
	 * L'index de la vidéothèque est obligatoire parce que chaque parser est généré sur une videothèque importée.
	 * @param videothequeIndex
	 * @param filename
	 * @return
	 */
	public String getPathOf(int videothequeIndex, String filename) {
		ParserBaseSQL parser = new ParserBaseSQL(model.parserAll.get(videothequeIndex));
		SQLTools tools = parser.connect();
		
		String retour = parser.getFilePath(tools, filename);
		
		parser.close(tools);
		return retour;
	}
	
	
	/**
	 * Retourne le DefaultMutableTreeNode générique de nom name
	 * @param rootNode La racine à partir de laquelle la recherche est lancée
	 * @param name
	 * @return
	 */
	public DefaultMutableTreeNode getNodeNamed(DefaultMutableTreeNode rootNode, String name) {
		DefaultMutableTreeNode node = null;

		// The search is breadth-first from rootNode, rootNode included, so the shallowest match
		// wins. It compares the full toString(), and name must not be null.
		Enumeration e = rootNode.breadthFirstEnumeration();

		while (e.hasMoreElements()) {
			node = (DefaultMutableTreeNode) e.nextElement();
			if (name.equals(node.toString()))
				return node;
		}
		return null;
	}
	
	
	public int getVideothequeIndexOf(TreePath treePath) {
		// A path holding only the root has no parent path and gives -1. Otherwise element [1] is
		// the node directly under the root.
		if (treePath.getParentPath() != null) {
			String videotheque = treePath.getPath()[1].toString();
			DefaultMutableTreeNode root = ((DefaultMutableTreeNode) model.treeModel.getRoot());
			
			if (!videotheque.equals((root.toString()))) {
				for (int i = 0; i < root.getChildCount(); i++) {
					// This matches the full user-object text, with no
					// GlobalUtils.removeNbElements, unlike getVideothequeIndexOf(String). If no
					// child matches, the method falls through to -1.
					if (((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject().toString().equals(videotheque)) {
						return i;
					}
				}
			} else {
				return -1;
			}
		}
		return -1;
	}


	public int getVideothequeIndexOfSelected(TelsaZoView view) {
		TreePath selected = view.filmsDisposPan.filmsDispos.tree.getSelectionPath();
		if (selected != null) {
			return getVideothequeIndexOf(selected);
		} else {
			// With nothing selected this returns 0, the first videotheque, not -1.
			return 0;
		}
	}
	
	
	public ArrayList<Integer> getNbElementsInDurees(MyVideotheque v) {
		ArrayList<Integer> retour = new ArrayList<Integer>();
		
		// Fixed order: moins120, moins150, moins220, plus220. Callers read the counts by position.
		retour.add(v.moins120.getChildCount());
		retour.add(v.moins150.getChildCount());
		retour.add(v.moins220.getChildCount());
		retour.add(v.plus220.getChildCount());
		
		return retour;
	}
	

	public ArrayList<Integer> getNbElementsInNoteSpec(MyVideotheque v) {
		ArrayList<Integer> retour = new ArrayList<Integer>();
		
		// Fixed order: sPasNote, sMauvais, sMoyen, sBon, sTresBon, sExcellent.
		retour.add(v.sPasNote.getChildCount());
		retour.add(v.sMauvais.getChildCount());
		retour.add(v.sMoyen.getChildCount());
		retour.add(v.sBon.getChildCount());
		retour.add(v.sTresBon.getChildCount());
		retour.add(v.sExcellent.getChildCount());
		
		return retour;
	}
	
	
	public ArrayList<Integer> getNbElementsInNotePresse(MyVideotheque v) {
		ArrayList<Integer> retour = new ArrayList<Integer>();
		
		// Fixed order: pPasNote, pMauvais, pMoyen, pBon, pTresBon, pExcellent.
		retour.add(v.pPasNote.getChildCount());
		retour.add(v.pMauvais.getChildCount());
		retour.add(v.pMoyen.getChildCount());
		retour.add(v.pBon.getChildCount());
		retour.add(v.pTresBon.getChildCount());
		retour.add(v.pExcellent.getChildCount());
		
		return retour;
	}
	
	
	/**
	 * Vérifie si le dossier imports/ contient des vidéothèques qui ne sont pas importées.
	 * Si oui, on les importe.
	 */
	public void checkAndAddNewVideotheques() {
		ArrayList<String> imports = FileUtils.listDirectoryNames(new File("TelsaZoData/imports/"));
		ArrayList<String> videotheques = getAllVideothequesNames();
		
		for (String dossier : imports) {
			// Directory names are compared with tree labels after GlobalUtils.removeNbElements, so
			// a videotheque whose label carries a count still counts as imported.
			if (videotheques.contains(dossier) == false) {
				addVideotheque(dossier);
			}
		}
	}
	
	
	/**
	 * Retourne la liste des noms vidéothèque déjà importées
	 * @return
	 */
	public ArrayList<String> getAllVideothequesNames() {
		ArrayList<String> retour = new ArrayList<String>();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.treeModel.getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			String name = GlobalUtils.removeNbElements(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject().toString());
			retour.add(name);
		}
		return retour;
	}
	
	
	/**
	 * Si une vidéothèque de nom name est existante, la supprime.
	 * Supprime aussi ses parsers et son dossier contenu dans imports/
	 * @param name
	 */
	public void removeVideothequeIfExisting(String name) {
		int index = getVideothequeIndexOf(name);
		if (index != -1) {
			// The tree child and the parsers are removed at the same index, which keeps tree
			// children and parser lists aligned by position.
			model.getTreeRoot().remove(index);
			model.removeParsers(index);
			FileUtils.deleteDirectory(new File("TelsaZoData/imports/" + name));
		}
	}
	
	
	/**
	 * Retourne l'index d'une vidéothèque en étant donné son nom.
	 * -1 sinon.
	 * @param name
	 * @return
	 */
	public int getVideothequeIndexOf(String name) {
		DefaultMutableTreeNode root = ((DefaultMutableTreeNode) model.treeModel.getRoot());
			for (int i = 0; i < root.getChildCount(); i++) {
				String vName = GlobalUtils.removeNbElements(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject().toString());
				if (vName.equals(name)) { return i;}
			}
		return -1;
	}
	
	
	/**
	 * Retourne vrai si le noeud est un film valide.
	 * Soit il est feuille, sans enfants, pas racine de videotheque, pas Trouves/,Vus/..., pas dans Toutes Notes ou Durees.
	 * Utilise une videotheque exemple.
	 * @param node
	 * @return
	 */
	public boolean isNodeAFilm(DefaultMutableTreeNode node) {
		// Matching is by label text against a fresh MyVideotheque. Any node named like one of its
		// direct children, or whose parent is named like the example itself, notePresse, noteSpec
		// or duree, is not a film.
		MyVideotheque v = new MyVideotheque();
		
		try {
			boolean isVideotheque = node.getParent().toString().equals(v.toString());
			boolean isParentNotePresse = node.getParent().toString().equals(v.notePresse.toString());
			boolean isParentNoteSpec = node.getParent().toString().equals(v.noteSpec.toString());
			boolean isParentDuree = node.getParent().toString().equals(v.duree.toString());
			
			for (int i = 0; i < v.getChildCount(); i++) {
				if (node.toString().equals(v.getChildAt(i).toString())) {
					return false;
				}
			}
			
			if (node.isRoot() || !node.isLeaf() || isVideotheque || isParentNotePresse || isParentNoteSpec || isParentDuree) {
				return false;
			} else {
				return true;
			}
		} catch (NullPointerException e) {
			// A node without a parent, such as the root, throws here and is reported as not a
			// film.
			return false;
		}
	}
	
	
	/**
	 * Retourne vrai si le noeud est une vidéothèque
	 * Pour ça, le parent du noeud doit être la racine (parent sans parent)
	 * @param node
	 * @return
	 */
	public boolean isNodeAVideotheque(DefaultMutableTreeNode node) {
		// True only for nodes at depth 1, whose parent has no parent.
		if (node.getParent() != null) {
			if (node.getParent().getParent() == null) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	
	/**
	 * Retourne le chemin complet du film selectionné.
	 * Se sert du videothequeIndex pour accéder au bon parser (imports/)
	 * @return
	 */
	public String getCompleteSelectedFilePath(TelsaZoView view) {
		int videothequeIndex = getVideothequeIndexOfSelected(view);
		ParserBaseSQL parser = new ParserBaseSQL(model.parserAll.get(videothequeIndex));
		SQLTools tools = parser.connect();
		
		try {
			String retour = "";
			// Index 0 takes the path from model.films, keyed by the selected filename, while any
			// other index asks that videotheque's parserAll. With no selection the index is 0, so
			// this branch is used. The parser is connected in both cases, so each branch closes
			// it.
			if (videothequeIndex == 0) {
				retour = model.films.get(model.selectedFilename);
				parser.close(tools);
				return retour;
			} else {
				retour = parser.getFilePath(tools, model.selectedFilename);
				parser.close(tools);
				return retour;
			}
		} catch (Exception e) {
			parser.close(tools);
			return "";
		}
	}
	
	
	/**
	 * Crée et ajoute la vidéothèque à la fin de la racine, puis crée ses parsers.
	 * @param name
	 */
	public void addVideotheque(String name) {
		// The node is appended last, so its index equals the former getNbVideotheque().
		model.getTreeRoot().add(new MyVideotheque(name));
		model.addParsers(name);
	}
	
	
	/**
	 * Récupère les affiches des films enfants d'un noeud (Vus, Non vus, Favoris, A voir, ou sous-catégories).
	 * Pour les noeuds spéciaux (Trouves, Tous, ou la vidéothèque elle-même), appelle getAffichesPathes().
	 * Ignore les non-films.
	 * @param view
	 * @param node
	 * @return
	 */
	public LinkedHashMap<String, String> getAffichesAndNodeNames(TelsaZoView view, DefaultMutableTreeNode node) {
		LinkedHashMap<String, String> retour = new LinkedHashMap<String, String>();
		MyVideotheque example = new MyVideotheque();
		
		// -1 means the selection is the root itself or matches no videotheque; the result is then
		// an empty map. Nothing is read for the root node either.
		if (getVideothequeIndexOfSelected(view) > -1) {
			ParserDatabaseSQL p = new ParserDatabaseSQL(model.parserDatabase.get(getVideothequeIndexOfSelected(view)));
			SQLTools dbTools = p.connect();
			
			String nodeName = GlobalUtils.removeNbElements(node.toString());
			
			if (!node.isRoot()) {
				// Trouves, Tous and a videotheque node itself (parent is the root) get the whole
				// poster map from the database.
				if (nodeName.equals(example.trouves.toString()) || nodeName.equals(example.tous.toString()) || node.getParent().toString().equals(model.treeModel.getRoot().toString())) {
					retour = p.getAffichesPathes(dbTools);
				} else {
					// A node at depth 2, whose grandparent is the root, is listed only if it is
					// Vus, Non vus, Favoris or A voir. Any deeper node, such as a genre under a
					// category, is always listed.
					if (nodeName.equals(example.vus.toString()) || nodeName.equals(example.nonVus.toString()) || nodeName.equals(example.favoris.toString()) || nodeName.equals(example.aVoir.toString()) || !node.getParent().getParent().toString().equals(model.treeModel.getRoot().toString())) {
						for (int i = 0; i < node.getChildCount(); i++) {
							InfoArchitecture infos = p.getInfosOf(dbTools, node.getChildAt(i).toString());
							// An empty titre from getInfosOf marks a child that is not a film in
							// this database, so it is left out.
							if (!infos.titre.equals("")) {
								retour.put(node.getChildAt(i).toString(), infos.affiche);
							}
						}
					}
				}
			}
			
			p.close(dbTools);
		}
		return retour;
	}
	
	
	/**
	 * Récupère toutes les infos des films enfants d'un noeud (Vus, Non vus, Favoris, A voir, ou sous-catégories).
	 * Pour les noeuds spéciaux (Trouves, Tous, ou la vidéothèque elle-même), appelle getAffichesInfos().
	 * Ignore les non-films.
	 * @param view
	 * @param node
	 * @return
	 */
	public LinkedHashMap<String, InfoArchitecture> getAffichesInfosAndNodeNames(TelsaZoView view, DefaultMutableTreeNode node) {
		LinkedHashMap<String, InfoArchitecture> retour = new LinkedHashMap<String, InfoArchitecture>();
		MyVideotheque example = new MyVideotheque();
		
		if (getVideothequeIndexOfSelected(view) > -1) {
			ParserDatabaseSQL p = new ParserDatabaseSQL(model.parserDatabase.get(getVideothequeIndexOfSelected(view)));
			SQLTools dbTools = p.connect();
			
			String nodeName = GlobalUtils.removeNbElements(node.toString());
			
			if (!node.isRoot()) {
				// Same selection rules as getAffichesAndNodeNames, but full InfoArchitecture
				// values are returned instead of poster paths.
				if (nodeName.equals(example.trouves.toString()) || nodeName.equals(example.tous.toString()) || node.getParent().toString().equals(model.treeModel.getRoot().toString())) {
					retour = p.getAffichesInfos(dbTools);
				} else {
					if (nodeName.equals(example.vus.toString()) || nodeName.equals(example.nonVus.toString()) || nodeName.equals(example.favoris.toString()) || nodeName.equals(example.aVoir.toString()) || !node.getParent().getParent().toString().equals(model.treeModel.getRoot().toString())) {
						for (int i = 0; i < node.getChildCount(); i++) {
							InfoArchitecture infos = p.getInfosOf(dbTools, node.getChildAt(i).toString());
							if (!infos.titre.equals("")) {
								retour.put(node.getChildAt(i).toString(), infos);
							}
						}
					}
				}
			}
			
			p.close(dbTools);
		}
		return retour;
	}
	
	
	/**
	 * Retourne les noms de tous les films du noeud Tous d'une vidéothèque, sans ceux contenus dans "Blacklist"
	 * @param v
	 * @return
	 */
	public ArrayList<String> getAllFilmsWithoutBlacklisted(MyVideotheque v) {
		ArrayList<String> retour = new ArrayList<String>();
		for (int i = 0; i < v.tous.getChildCount(); i++) {
			TreeNode node = v.tous.getChildAt(i);
			retour.add(node.toString());
		}
		return retour;
	}
	
	
	/**
	 * Retourne tous les films contenu dans la videothèque blacklist (via parserBlacklist)
	 * @param videothequeIndex
	 * @return
	 */
	public ArrayList<String> getAllBlacklistedFilms(int videothequeIndex) {
		ParserBaseSQL parser = new ParserBaseSQL(model.parserBlacklist.get(videothequeIndex));
		SQLTools tools = parser.connect();
		
		ArrayList<String> retour = parser.getAllFilenameFilm(tools);
		parser.close(tools);
		
		return retour;
	}
	
	
	/**
	 * Retourne tous les films introuvés d'une videothèque, parmi ceux hors blacklist.
	 * @param v
	 * @param videothequeIndex
	 * @return
	 */
	public ArrayList<String> getAllFilmsIntrouves(MyVideotheque v, int videothequeIndex) {
		return model.getFilmsIntrouves(this.getAllFilmsWithoutBlacklisted(v), videothequeIndex);
	}
	
	
	/**
	 * Retourne tous les films "vus" d'une vidéothèque.
	 * @param v
	 * @param videothequeIndex
	 * @return
	 */
	public ArrayList<String> getAllFilmsVus(MyVideotheque v, int videothequeIndex) {
		return model.getFilmsVus(videothequeIndex);
	}
	
	
	/**
	 * Retourne tous les films "pas vus" d'une vidéothèque.
	 * @param v
	 * @param videothequeIndex
	 * @return
	 */
	public ArrayList<String> getAllFilmsNonVus(MyVideotheque v, int videothequeIndex) {
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		SQLTools tools = pDb.connect();
		
		ArrayList<String> retour = model.getFilmsNonVus(pDb.getAllFilenameFilm(tools), videothequeIndex);
		pDb.close(tools);
		return retour;
	}
	
	
	/**
	 * Mémorise la dernière catégorie affichée.
	 * @param node
	 */
	public void setLastDisplayedCategory(DefaultMutableTreeNode node) {
		model.lastDisplayedCategory = node;
	}
	
	
	public DefaultMutableTreeNode getLastDisplayedCategory() {
		return model.lastDisplayedCategory;
	}
	
	
	public void setReturnCategory(DefaultMutableTreeNode node) {
		model.returnCategory = node;
	}
	
	
	public DefaultMutableTreeNode getReturnCategory() {
		return model.returnCategory;
	}
}
