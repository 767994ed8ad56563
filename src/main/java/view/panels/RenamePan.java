package view.panels;

import javax.swing.JPanel;
import javax.swing.JButton;
import javax.swing.JTextField;

//SQUELETTE A REMPLIR
public class RenamePan extends JPanel {
	private static final long serialVersionUID = 1L;
	public JButton bPattern = new JButton();
	public JTextField tNewName = new JTextField();
	public RenamePan(String newName, String extension) {}
	public void setErrorMessage(String s) {}
}
