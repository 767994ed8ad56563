package view.panels;

import javax.swing.JPanel;
import javax.swing.JButton;
import javax.swing.JTextField;

//SQUELETTE A REMPLIR
public class EditionPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public JTextField tTitre = new JTextField(), tLien = new JTextField();
	public JButton bAppTitre = new JButton(), bAppLien = new JButton(), bEdit = new JButton();
	public void setTitre(String s) {}
	public void setLien(String s) {}
}
