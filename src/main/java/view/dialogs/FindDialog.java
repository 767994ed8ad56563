package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class FindDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public FindDialog(TelsaZoController controller) {}
}
