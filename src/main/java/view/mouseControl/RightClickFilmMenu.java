/*
 * Builds the right-click popup menu for a film. It offers play actions, a submenu with one entry
 * per configured player, explorer and PDF actions, an online lookup submenu, seen, favourite and
 * to-watch toggles, hiding, delete, rename and properties. Items are public fields, and this class
 * registers no listeners on them. The three toggle items start with empty text and get their
 * labels only when the matching update method runs. Those methods ask the controller about the
 * selected film and the videothèque index of the tree selection.
 */
package view.mouseControl;

import controller.TelsaZoController;

import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import model.collections.Player;

public class RightClickFilmMenu extends JPopupMenu {

	private TelsaZoController controller;
	public JMenuItem play;
	public JMenu playWith;
	public ArrayList<JMenuItem> players;
	public JMenuItem open,pdf;
	public JSeparator sep1;
	public JMenuItem eraseInfos;
	public JMenu findWith;
	public JMenuItem Allocine,IMDbCom,Bdfci;
	public JSeparator sep2;
	public JMenuItem sns,fav,aVoir;
	public JMenuItem toBlacklist;
	public JSeparator sep3;
	public JMenuItem delete,rename;
	public JSeparator sep4;
	public JMenuItem properties;

	public RightClickFilmMenu(TelsaZoController controller){
		this.controller = controller;
		// The initial text is the bare default player string; updateDefaultPlayerString later
		// prefixes it with "Lire avec ".
		play = new JMenuItem(controller.configController.getDefaultPlayerString());
		playWith = new JMenu("Lire avec ...");
		// Must run after playWith is created, because initPlayers calls playWith.setEnabled and
		// would throw NullPointerException on a null field.
		initPlayers();
		open = new JMenuItem("Ouvrir dans l'explorateur");
		pdf = new JMenuItem("Imprimer la fiche PDF");
		sep1 = new JSeparator(SwingConstants.HORIZONTAL);
		eraseInfos = new JMenuItem("Effacer les informations");
		findWith = new JMenu("Trouver avec ...");
		Allocine = new JMenuItem("Allocine.fr");
		IMDbCom = new JMenuItem("IMDb.com");
		Bdfci = new JMenuItem("BDFCI.info");
		sep2 = new JSeparator(SwingConstants.HORIZONTAL);
		sns = new JMenuItem("");
		fav = new JMenuItem("");
		aVoir = new JMenuItem("");
		toBlacklist = new JMenuItem("Ajouter à la liste des fichiers cachés");
		sep3 = new JSeparator(SwingConstants.HORIZONTAL);
		delete = new JMenuItem("Supprimer le fichier");
		rename = new JMenuItem("Renommer le fichier");
		sep4 = new JSeparator(SwingConstants.HORIZONTAL);
		properties = new JMenuItem("Propriétés");

		add(play);
		add(playWith);
		// Attaches the items built by initPlayers, in the order the configuration returns the
		// players.
		for(JMenuItem item:players)
			playWith.add(item);
		add(open);
		add(pdf);
		add(sep1);
		add(eraseInfos);
		findWith.add(Allocine);
		findWith.add(IMDbCom);
		findWith.add(Bdfci);
		add(findWith);
		add(sep2);
		add(sns);
		add(fav);
		add(aVoir);
		add(toBlacklist);
		add(sep3);
		add(delete);
		add(rename);
		add(sep4);
		add(properties);
	}

	/**
	 * Replaces the players list with one item per configured player name. It only builds the list;
	 * the constructor loop is what adds the items to the submenu.
	 */
	public void initPlayers(){
		this.players = new ArrayList<JMenuItem>();
		ArrayList<Player> players = this.controller.configController.getPlayers();
		// With no configured players the submenu stays visible but greyed out.
		playWith.setEnabled(!(players.size() == 0));
		for(Player player:players)
			this.players.add(new JMenuItem(player.getName()));
	}

	/**
	 * Puts play back at index 0 so it stays the first entry.
	 */
	public void updateDefaultPlayerString(){
		String playerString = controller.configController.getDefaultPlayerString();
		play.setText("Lire avec "+playerString);
		// A null default player removes the play item entirely.
		if(playerString == null) remove(play);
		else add(play,0);
	}

	/**
	 * Chooses the sns label from the seen state of the selected film. fav and aVoir follow the
	 * same pattern with F2 and F3.
	 */
	public void updateSeenNotSeenString(){
		boolean vu = controller.isFilmVu(controller.getSelectedFilename(),controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView));
		if(vu) sns.setText("Marquer le film comme non vu (F1)");
		else sns.setText("Marquer le film comme vu (F1)");
	}

	public void updateFavorisString(){
		boolean f = controller.isFilmFav(controller.getSelectedFilename(),controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView));
		if(f) fav.setText("Retirer le film des favoris (F2)");
		else fav.setText("Ajouter le film aux favoris (F2)");
	}

	public void updateAVoirString(){
		boolean av = controller.isFilmAVoir(controller.getSelectedFilename(),controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView));
		if(av) aVoir.setText("Retirer le film des films à voir (F3)");
		else aVoir.setText("Ajouter le film aux films à voir (F3)");
	}
}
