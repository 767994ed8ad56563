/*
 * Rebuilds the category nodes and film lists of one or all videotheques. For each videotheque it
 * opens that videotheque's database once and rebuilds the info-based categories from it. It then
 * closes the database and refreshes the film lists, which take the videotheque node and its index
 * but no database. The seen, favourite and to-watch refreshes are public so they can be run alone.
 */
package controller;

import model.TelsaZoModel;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

//Reconstruit les categories des videotheques a partir des fichiers et des bases
public class RefreshController {
	private TelsaZoModel model;
	private TreeController treeController;

	public RefreshController(TelsaZoModel model, TreeController treeController) {
		this.model = model;
		this.treeController = treeController;
	}

	//Toutes les videotheques : l'active (0) et les importees
	public void refreshTree(TelsaZoController controller) {
		// The count is read on every iteration; index i selects both the tree node and the
		// matching database in model.parserDatabase.
		for (int i = 0; i < treeController.getNbVideotheque(); i++)
			refreshTree(controller, treeController.getVideotheque(i), i);
	}

	public void refreshTree(TelsaZoController controller, MyVideotheque v, int videothequeIndex) {
		//Les categories tirees des informations, puis les listes qui previennent la vue
		ParserDatabaseSQL db = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		// A single connection is shared by the seven category rebuilds below and closed before the
		// list refreshes.
		SQLTools tools = db.connect();
		model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "genre");
		model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "realisateur");
		model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "anneeDeSortie");
		model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "publicType");
		// "presse" and "spec" choose which rating column fills notePresse or noteSpec.
		model.refreshFilmTreeWithClassement(db, tools, v, videothequeIndex, "presse");
		model.refreshFilmTreeWithClassement(db, tools, v, videothequeIndex, "spec");
		model.refreshFilmTreeWithDuree(db, tools, v, videothequeIndex);
		db.close(tools);
		model.refreshFilms(v, videothequeIndex);
		model.refreshFilmsTrouves(v, videothequeIndex);
		//getFilmsIntrouves et getFilmsNonVus vident la liste donnee : une copie a chaque fois
		model.refreshFilmsIntrouves(v, videothequeIndex, treeController.getAllFilmsWithoutBlacklisted(v));
		// Called through this class's own methods, so the unseen list also gets a fresh copy of
		// the films.
		refreshFilmsVus(v, videothequeIndex);
		refreshFilmsFavoris(v, videothequeIndex);
		refreshFilmsAVoir(v, videothequeIndex);
	}

	/**
	 * Seen and unseen are refreshed together, so the two lists stay in step.
	 */
	public void refreshFilmsVus(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsVus(v, videothequeIndex);
		// A new list is fetched here rather than reused, since the model empties the list it is
		// given.
		model.refreshFilmsNonVus(v, videothequeIndex, treeController.getAllFilmsWithoutBlacklisted(v));
	}

	public void refreshFilmsFavoris(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsFavoris(v, videothequeIndex);
	}

	public void refreshFilmsAVoir(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsAVoir(v, videothequeIndex);
	}
}
