/*
 * Builds the "Paramètres" menu. It has three check-box items, a separator, six items for
 * configuration lists and options, another separator and the proxy item. addAllActionListener
 * registers one shared listener on every item, so that listener must use the event source to know
 * which item fired.
 */
package view.menu;

import controller.TelsaZoController;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;


public class MenuSettings extends JMenu {
	public JCheckBoxMenuItem readOnly;
	public JCheckBoxMenuItem automaticSearch;
	public JCheckBoxMenuItem automaticUpdateSearch;

	public JMenuItem players;
	public JMenuItem allowedExs;
	public JMenuItem renameStruct;
	public JMenuItem blacklist;
	public JMenuItem groupedEdit;
	public JMenuItem deletedKeywords;
	public JMenuItem paramProxy;

	public MenuSettings(TelsaZoController controller) {
		super("Paramètres");

		// Each check box takes its initial tick from configController here, at construction; this
		// class does not read the configuration again afterwards.
		readOnly = new JCheckBoxMenuItem("Mode lecture seule", controller.configController.getReadOnly());
		automaticSearch = new JCheckBoxMenuItem("Recherche automatique des films introuvés", controller.configController.getAutomaticSearch());
		automaticUpdateSearch = new JCheckBoxMenuItem("Recherche automatique des mises à jour", controller.configController.getAutomaticUpdateSearch());

		players = new JMenuItem("Lecteurs");
		allowedExs = new JMenuItem("Extensions acceptées");
		renameStruct = new JMenuItem("Structure de renommage");
		blacklist = new JMenuItem("Fichiers cachés");
		groupedEdit = new JMenuItem("Edition groupée");
		deletedKeywords = new JMenuItem("Mots clefs à supprimer");
		paramProxy = new JMenuItem("Proxy");

		add(readOnly);
		add(automaticSearch);
		add(automaticUpdateSearch);
		addSeparator();
		add(players);
		add(allowedExs);
		// The menu order differs from the field order: deletedKeywords is shown right after
		// allowedExs, before renameStruct.
		add(deletedKeywords);
		add(renameStruct);
		add(blacklist);
		add(groupedEdit);
		addSeparator();
		add(paramProxy);
	}

	/**
	 * The same listener goes on all ten items, the three check boxes included.
	 */
	public void addAllActionListener(ActionListener listener) {
		readOnly.addActionListener(listener);
		automaticSearch.addActionListener(listener);
		automaticUpdateSearch.addActionListener(listener);
		players.addActionListener(listener);
		allowedExs.addActionListener(listener);
		renameStruct.addActionListener(listener);
		blacklist.addActionListener(listener);
		groupedEdit.addActionListener(listener);
		deletedKeywords.addActionListener(listener);
		paramProxy.addActionListener(listener);
	}
}
