package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class ReadOnlyPasswordDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public ReadOnlyPasswordDialog(TelsaZoController controller, boolean readOnly) {}
}
