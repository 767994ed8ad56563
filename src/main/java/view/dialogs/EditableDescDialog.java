package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;

//SQUELETTE A REMPLIR
public class EditableDescDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public EditableDescDialog(TelsaZoController controller, MyVideotheque v, int videothequeIndex, int width, int height, String filename, String link, String titre, InfoArchitecture infos) {}
}
