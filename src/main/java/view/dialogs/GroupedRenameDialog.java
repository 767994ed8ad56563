package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class GroupedRenameDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public GroupedRenameDialog(TelsaZoController controller, int width, int height) {}
}
