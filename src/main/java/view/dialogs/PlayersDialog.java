package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class PlayersDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public PlayersDialog(TelsaZoController controller) {}
}
