package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class GroupEditionDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public GroupEditionDialog(TelsaZoController controller, int width, int height) {}
}
