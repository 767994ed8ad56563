package view.dialogs;

import javax.swing.JDialog;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class FindAllDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public FindAllDialog(TelsaZoController controller, int videothequeIndex) {}
	public void setScanning(boolean b) {}
	public void printNbElementsIfNecessary() {}
}
