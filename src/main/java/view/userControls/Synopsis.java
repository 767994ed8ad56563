package view.userControls;

import javax.swing.JPanel;
import javax.swing.JTextPane;

//SQUELETTE A REMPLIR
public class Synopsis extends JPanel {
	private static final long serialVersionUID = 1L;
	private JTextPane textPane = new JTextPane();
	public void setText(String s) {}
	public JTextPane getTextPane() {return textPane;}
}
