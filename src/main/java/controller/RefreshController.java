package controller;

import model.TelsaZoModel;
import model.collections.MyVideotheque;

//SQUELETTE A REMPLIR
public class RefreshController {
	public RefreshController(TelsaZoModel model, TreeController treeController) {}
	public void refreshTree(TelsaZoController controller) {}
	public void refreshTree(TelsaZoController controller, MyVideotheque v, int videothequeIndex) {}
	public void refreshFilmsVus(MyVideotheque v, int videothequeIndex) {}
	public void refreshFilmsFavoris(MyVideotheque v, int videothequeIndex) {}
	public void refreshFilmsAVoir(MyVideotheque v, int videothequeIndex) {}
}
