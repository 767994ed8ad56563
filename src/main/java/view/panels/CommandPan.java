package view.panels;

import javax.swing.JPanel;
import javax.swing.JButton;
import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class CommandPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public JButton bPlay = new JButton(), bPlus = new JButton(), bBA = new JButton(), bProperties = new JButton(), bRename = new JButton();
	public CommandPan(TelsaZoController controller) {}
}
