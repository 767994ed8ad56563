package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class WelcomeDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public WelcomeDialog(TelsaZoController controller) {}
}
