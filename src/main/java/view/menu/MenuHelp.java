package view.menu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

//SQUELETTE A REMPLIR
public class MenuHelp extends JMenu {
	private static final long serialVersionUID = 1L;
	public JMenuItem version = new JMenuItem(), learn = new JMenuItem(), checkVersion = new JMenuItem();
}
