package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JRadioButton;
import model.collections.InfoArchitecture;
import view.userControls.FilmLine;

//SQUELETTE A REMPLIR
public class FilmListDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public FilmListDialog(TelsaZoController controller, String filename, ArrayList<InfoArchitecture> films) {}
	public Map<JRadioButton, FilmLine> films = new LinkedHashMap<JRadioButton, FilmLine>();
	public void Show() {}
	public InfoArchitecture getSelectedInfos() {return null;}
}
