package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class BlacklistDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public BlacklistDialog(TelsaZoController controller, int width, int height) {}
}
