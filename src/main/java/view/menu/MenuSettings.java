package view.menu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

//SQUELETTE A REMPLIR
public class MenuSettings extends JMenu {
	private static final long serialVersionUID = 1L;
	public JCheckBoxMenuItem readOnly = new JCheckBoxMenuItem(), automaticSearch = new JCheckBoxMenuItem(), automaticUpdateSearch = new JCheckBoxMenuItem();
	public JMenuItem players = new JMenuItem(), allowedExs = new JMenuItem(), renameStruct = new JMenuItem(), blacklist = new JMenuItem(),
		groupedEdit = new JMenuItem(), deletedKeywords = new JMenuItem(), paramProxy = new JMenuItem();
}
