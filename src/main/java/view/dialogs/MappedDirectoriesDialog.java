package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class MappedDirectoriesDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public MappedDirectoriesDialog(TelsaZoController controller, int width, int height) {}
}
