package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class KeywordsDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public KeywordsDialog(TelsaZoController controller) {}
}
