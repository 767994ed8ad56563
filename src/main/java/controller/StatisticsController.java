package controller;

import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;

import model.TelsaZoModel;
import model.collections.MyVideotheque;
import model.utils.GlobalUtils;

//Les chiffres d'une videotheque, tires de ses categories (reconstruites a partir de ses bases)
public class StatisticsController {
	private TelsaZoModel model;

	public StatisticsController(TelsaZoModel model) {
		this.model = model;
	}

	//Nombre de films de Tous, Trouves, Introuves, Vus, Non vus, Favoris et A voir
	public LinkedHashMap<String, Integer> getNbFilmsByCategory(MyVideotheque v) {
		LinkedHashMap<String, Integer> retour = new LinkedHashMap<String, Integer>();
		for (DefaultMutableTreeNode node : new DefaultMutableTreeNode[] {v.tous, v.trouves, v.introuves, v.vus, v.nonVus, v.favoris, v.aVoir})
			retour.put(GlobalUtils.removeNbElements(node.getUserObject().toString()), node.getChildCount());
		return retour;
	}

	//Nombre de films de chaque sous-categorie (genre, annee, tranche de note ou de duree...)
	public LinkedHashMap<String, Integer> getNbFilmsIn(DefaultMutableTreeNode category) {
		LinkedHashMap<String, Integer> retour = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < category.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) category.getChildAt(i);
			retour.put(GlobalUtils.removeNbElements(node.getUserObject().toString()), node.getChildCount());
		}
		return retour;
	}
}
