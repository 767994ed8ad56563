package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class PropertiesDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public PropertiesDialog(TelsaZoController controller, boolean readOnly) {}
}
