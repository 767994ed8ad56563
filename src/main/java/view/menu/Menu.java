package view.menu;

import java.awt.event.ActionListener;

import javax.swing.JMenuBar;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class Menu extends JMenuBar {
	private static final long serialVersionUID = 1L;
	public MenuFile fichier;
	public MenuOptions options;
	public MenuSettings settings = new MenuSettings();
	public MenuDisplay display = new MenuDisplay();
	public MenuHelp help = new MenuHelp();
	public Menu(TelsaZoController controller) {
		fichier = new MenuFile(null);
		options = new MenuOptions(1);
	}
	public void addAllActionListener(ActionListener l) {}
}
