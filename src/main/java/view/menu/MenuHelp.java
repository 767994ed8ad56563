/*
 * Builds the "Aide" menu of three items, with a separator before the about item, and can hand one
 * listener to all of them.
 */
package view.menu;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuHelp extends JMenu {
	public JMenuItem learn;
	public JMenuItem checkVersion;
	public JMenuItem version;

	public MenuHelp() {
		super("Aide");

		learn = new JMenuItem("Premiers pas");
		checkVersion = new JMenuItem("Rechercher une mise à jour");
		version = new JMenuItem("A propos de telsaZo ...");

		add(learn);
		add(checkVersion);
		addSeparator();
		add(version);
	}

	/**
	 * One listener serves all three items, so it has to compare the event source with the public
	 * fields to tell them apart.
	 */
	public void addAllActionListener(ActionListener listener) {
		learn.addActionListener(listener);
		checkVersion.addActionListener(listener);
		version.addActionListener(listener);
	}
}
