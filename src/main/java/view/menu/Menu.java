/*
 * Builds the menu bar from five menus. The file and options menus get their initial values from
 * the configuration, while the settings and display menus receive the controller.
 * addAllActionListener hands one listener to every menu, so a single object handles all items;
 * call it once, after construction.
 */
package view.menu;

import controller.TelsaZoController;

import java.awt.event.ActionListener;

import javax.swing.JMenuBar;

public class Menu extends JMenuBar {

	public MenuFile fichier;
	public MenuOptions options;
	public MenuSettings settings;
	public MenuDisplay display;
	public MenuHelp help;

	public Menu(TelsaZoController controller) {
		fichier = new MenuFile(controller.configController.getDefaultPlayerString());
		options = new MenuOptions(controller.configController.getDefaultSearchBase());
		settings = new MenuSettings(controller);
		display = new MenuDisplay(controller);
		help = new MenuHelp();

		add(fichier);
		add(options);
		add(settings);
		add(display);
		add(help);
	}

	/**
	 * Delegates to each menu's own addAllActionListener; calling it twice would register the
	 * listener twice.
	 */
	public void addAllActionListener(ActionListener listener) {
		fichier.addAllActionListener(listener);
		options.addAllActionListener(listener);
		settings.addAllActionListener(listener);
		display.addAllActionListener(listener);
		help.addAllActionListener(listener);
	}
}
