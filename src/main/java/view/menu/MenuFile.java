/*
 * Builds the "Fichier" menu in two steps: prepareFichier creates each item with its text,
 * accelerator and starting state, and addFichier places them in display order with two separators.
 * The items are public so that outside code can enable them and match event sources against them.
 * addAllActionListener puts one listener on the ten items, not on the separators.
 */
package view.menu;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class MenuFile extends JMenu {
	
	public JMenuItem playFilm;
	public JMenuItem openExplorer;
	public JMenuItem deleteFilm;
	public JMenuItem addDVD;
	
	public JSeparator fichierSep1;

	public JMenuItem mapDirectory;
	public JMenuItem exportVideotheque;
	public JMenuItem importVideotheque;
	public JMenuItem generateBook;

	public JSeparator fichierSep2;

	public JMenuItem reorganise;
	public JMenuItem massRename;

	/**
	 * A null playFilmName hides the play item, since no player label can be built.
	 */
	public MenuFile(String playFilmName) {
		super("Fichier");

		prepareFichier(playFilmName);

		addFichier();
	}

	private void prepareFichier(String playFilmName) {
		playFilm = new JMenuItem();
		playFilm.setVisible(playFilmName!=null);
		if (playFilmName!=null)
			playFilm.setText("Lire avec " + playFilmName);
		// The shift+ctrl+P accelerator is set whether or not the item is visible.
		playFilm.setAccelerator(KeyStroke.getKeyStroke("shift ctrl P"));
		openExplorer =  new JMenuItem("Ouvrir dans l'explorateur");
		addDVD = new JMenuItem("Ajouter un DVD/Blu-Ray");

		deleteFilm = new JMenuItem("Supprimer le fichier");

		// Play, open and delete start disabled and stay so until other code enables them.
		playFilm.setEnabled(false);
		openExplorer.setEnabled(false);
		deleteFilm.setEnabled(false);

		fichierSep1 = new JSeparator(SwingConstants.HORIZONTAL);

		mapDirectory = new JMenuItem("Définir les dossiers à synchroniser");
		// The menu shortcut mask is Ctrl on most platforms and Command on macOS.
		mapDirectory.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		exportVideotheque = new JMenuItem("Exporter la vidéothèque");
		exportVideotheque.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		importVideotheque = new JMenuItem("Importer une vidéothèque");
		importVideotheque.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		generateBook = new JMenuItem("Imprimer la vidéothèque en PDF");
		generateBook.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		fichierSep2 = new JSeparator(SwingConstants.HORIZONTAL);

		reorganise = new JMenuItem("Réorganiser les films par genre");
		massRename = new JMenuItem("Renommage de masse");
	}

	/**
	 * The order of these calls is the order shown in the menu.
	 */
	private void addFichier() {
		add(playFilm);
		add(openExplorer);
		add(deleteFilm);
		add(addDVD);

		add(fichierSep1);

		add(mapDirectory);
		add(exportVideotheque);
		add(importVideotheque);
		add(generateBook);

		add(fichierSep2);

		add(reorganise);
		add(massRename);
	}

	/**
	 * Covers every JMenuItem created in prepareFichier, so one listener must tell the actions
	 * apart by event source.
	 */
	public void addAllActionListener(ActionListener listener) {
		playFilm.addActionListener(listener);
		openExplorer.addActionListener(listener);
		deleteFilm.addActionListener(listener);
		addDVD.addActionListener(listener);
		mapDirectory.addActionListener(listener);
		exportVideotheque.addActionListener(listener);
		importVideotheque.addActionListener(listener);
		generateBook.addActionListener(listener);
		reorganise.addActionListener(listener);
		massRename.addActionListener(listener);
	}
}
