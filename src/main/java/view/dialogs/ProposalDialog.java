package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.PropertiesArchitecture;

//SQUELETTE A REMPLIR
public class ProposalDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public ProposalDialog(TelsaZoController controller) {}
	public void setFilm(InfoArchitecture infos, String filename, String path, boolean fav, boolean aVoir, PropertiesArchitecture props) {}
}
