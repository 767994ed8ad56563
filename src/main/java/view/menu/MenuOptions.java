/*
 * Builds the "Options" menu: prepareOptions creates the items, accelerators and starting states,
 * and addOptions places them in order with three separators. defaultSearchBase is compared with
 * the TelsaZoModel constants to tick the initial search source among three check boxes inside the
 * "Trouver avec" submenu. addAllActionListener puts one listener on twelve items, including those
 * check boxes, but not on the findWith submenu or the separators.
 */
package view.menu;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import model.TelsaZoModel;

public class MenuOptions extends JMenu {
	public JMenuItem refresh;
	public JMenuItem search;
	public JMenuItem auHasard;
	
	public JSeparator optionSep1;
	
	public JMenuItem sns;
	public JMenuItem fav;
	public JMenuItem aVoir;
	
	public JSeparator optionSep2;
	
	public JMenuItem findAll;
	public JMenu findWith;
	public JCheckBoxMenuItem Allocine;
	public JCheckBoxMenuItem IMDbCom;
	public JCheckBoxMenuItem Bdfci;
	public JMenuItem allegerBase;
	
	public JSeparator optionSep3;
	
	public JMenuItem stats;
	
	public MenuOptions(int defaultSearchBase) {
		super("Options");
		
		prepareOptions(defaultSearchBase);
		
		addOptions();
	}

	private void prepareOptions(int defaultSearchBase) {
		refresh =  new JMenuItem("Rafraîchir");
		// A modifier of 0 means F5 alone triggers refresh.
		refresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		search =  new JMenuItem("Rechercher");
		search.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		auHasard =  new JMenuItem("Film au hasard");
		auHasard.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		
		optionSep1 = new JSeparator(SwingConstants.HORIZONTAL);
		
		sns = new JMenuItem("Marquer le film");
		sns.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		// The three marking items start disabled. fav and aVoir share the same text, so listeners
		// must compare the source object, not the label.
		sns.setEnabled(false);
		fav = new JMenuItem("Ajouter le film");
		fav.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		fav.setEnabled(false);
		aVoir = new JMenuItem("Ajouter le film");
		aVoir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		aVoir.setEnabled(false);
		
		optionSep2 = new JSeparator(SwingConstants.HORIZONTAL);
		
		findAll = new JMenuItem("Trouver tout");
		findAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		findWith = new JMenu("Trouver avec");
		// The check boxes are not grouped, so ticking one here does not clear the others.
		Allocine = new JCheckBoxMenuItem("Allocine.fr");
		// A defaultSearchBase matching none of the three constants leaves every box unticked.
		Allocine.setSelected(defaultSearchBase==TelsaZoModel.ALLOCINE);
		IMDbCom = new JCheckBoxMenuItem("IMDb.com");
		IMDbCom.setSelected(defaultSearchBase==TelsaZoModel.IMDBCOM);
		Bdfci = new JCheckBoxMenuItem("BDFCI.info");
		Bdfci.setSelected(defaultSearchBase==TelsaZoModel.BDFCI);
		findWith.add(Allocine);
		findWith.add(IMDbCom);
		findWith.add(Bdfci);
		allegerBase = new JMenuItem("Alléger la base");
		
		optionSep3 = new JSeparator(SwingConstants.HORIZONTAL);

		stats = new JMenuItem("Statistiques");
	}
	
	/**
	 * The display order differs from the field order: after refresh, search and auHasard come the
	 * find items, then the marking items, then stats.
	 */
	private void addOptions() {
		add(refresh);
		add(search);
		add(auHasard);
		
		add(optionSep1);
		
		add(findAll);
		add(findWith);
		add(allegerBase);
		
		add(optionSep2);
		
		add(sns);
		add(fav);
		add(aVoir);
		
		add(optionSep3);
		
		add(stats);
	}
	
	/**
	 * The findWith submenu gets no listener itself; its check boxes are registered directly.
	 */
	public void addAllActionListener(ActionListener listener) {
		refresh.addActionListener(listener);
		search.addActionListener(listener);
		auHasard.addActionListener(listener);
		findAll.addActionListener(listener);
		Allocine.addActionListener(listener);
		IMDbCom.addActionListener(listener);
		Bdfci.addActionListener(listener);
		allegerBase.addActionListener(listener);
		sns.addActionListener(listener);
		fav.addActionListener(listener);
		aVoir.addActionListener(listener);
		stats.addActionListener(listener);
	}
}
