package view.userControls;

import javax.swing.JPanel;
import model.collections.InfoArchitecture;

//SQUELETTE A REMPLIR
public class Affiche extends JPanel {
	private static final long serialVersionUID = 1L;
	public void setAffichePath(String path) throws Exception {}
	public void setAffichePath(InfoArchitecture infos) throws Exception {}
	public void resizeAffiche(int w, int h) {}
	public void clearAffiche() {}
	public String getAffichePath() {return null;}
}
