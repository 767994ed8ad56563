package view.menu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

//SQUELETTE A REMPLIR
public class MenuDisplay extends JMenu {
	private static final long serialVersionUID = 1L;
	public JCheckBoxMenuItem resizeImage = new JCheckBoxMenuItem(), auHasardLaunch = new JCheckBoxMenuItem(), jaquettesFullScreen = new JCheckBoxMenuItem(),
		printNbElements = new JCheckBoxMenuItem(), propertiesShowed = new JCheckBoxMenuItem(), paginatedView = new JCheckBoxMenuItem();
	public JMenu viewPerPages = new JMenu();
	public JMenuItem v25 = new JMenuItem(), v50 = new JMenuItem(), v75 = new JMenuItem(), v100 = new JMenuItem(), v150 = new JMenuItem(), changeLAF = new JMenuItem();
}
