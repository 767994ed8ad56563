/*
 * Builds the display menu: check boxes initialised from the configuration, a submenu of
 * results-per-page radio items, and a look-and-feel item. All item states come from the
 * configuration read at construction. addAllActionListener registers one listener on every item
 * but the submenu itself.
 */
package view.menu;

import controller.TelsaZoController;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class MenuDisplay extends JMenu {
	public JCheckBoxMenuItem printNbElements;
	public JCheckBoxMenuItem propertiesShowed;
	public JCheckBoxMenuItem jaquettesFullScreen;
	public JCheckBoxMenuItem paginatedView;
	public JMenu viewPerPages;
	public JMenuItem v25, v50, v75, v100, v150;
	public JCheckBoxMenuItem resizeImage;
	public JCheckBoxMenuItem auHasardLaunch;
	public JMenuItem changeLAF;

	public MenuDisplay(TelsaZoController controller) {
		super("Affichage");

		printNbElements = new JCheckBoxMenuItem("Afficher le nombre de films", controller.configController.getPrintNbElements());
		propertiesShowed = new JCheckBoxMenuItem("Afficher les propriétés", controller.configController.getPropertiesShowed());
		jaquettesFullScreen = new JCheckBoxMenuItem("Jaquettes en plein écran", controller.configController.getJaquettesFullScreen());
		paginatedView = new JCheckBoxMenuItem("Vue paginée", controller.configController.getPaginatedView());
		viewPerPages = new JMenu("Résultats par page");
		// The submenu starts enabled only when paginated view is on; nothing here updates it when
		// that check box changes.
		viewPerPages.setEnabled(paginatedView.isSelected());
		ButtonGroup group = new ButtonGroup();
		// Only the radio item equal to the stored value starts selected. A stored value other than
		// 25, 50, 75, 100 or 150 leaves none selected.
		int perPage = controller.configController.getResultsPerPage();
		v25 = new JRadioButtonMenuItem("25", perPage == 25);
		v50 = new JRadioButtonMenuItem("50", perPage == 50);
		v75 = new JRadioButtonMenuItem("75", perPage == 75);
		v100 = new JRadioButtonMenuItem("100", perPage == 100);
		v150 = new JRadioButtonMenuItem("150", perPage == 150);
		// The ButtonGroup keeps at most one of the five items selected at a time.
		for (JMenuItem item : new JMenuItem[] { v25, v50, v75, v100, v150 }) {
			group.add(item);
			viewPerPages.add(item);
		}
		resizeImage = new JCheckBoxMenuItem("Redimensionner les images", controller.configController.getResizeImage());
		auHasardLaunch = new JCheckBoxMenuItem("Film au hasard au démarrage", controller.configController.getProposalActivated());
		changeLAF = new JMenuItem("Changer l'apparence");

		add(printNbElements);
		add(propertiesShowed);
		add(jaquettesFullScreen);
		addSeparator();
		add(paginatedView);
		add(viewPerPages);
		add(resizeImage);
		addSeparator();
		add(auHasardLaunch);
		add(changeLAF);
	}

	/**
	 * viewPerPages is a JMenu and gets no listener; only its five radio items do.
	 */
	public void addAllActionListener(ActionListener listener) {
		printNbElements.addActionListener(listener);
		propertiesShowed.addActionListener(listener);
		jaquettesFullScreen.addActionListener(listener);
		paginatedView.addActionListener(listener);
		v25.addActionListener(listener);
		v50.addActionListener(listener);
		v75.addActionListener(listener);
		v100.addActionListener(listener);
		v150.addActionListener(listener);
		resizeImage.addActionListener(listener);
		auHasardLaunch.addActionListener(listener);
		changeLAF.addActionListener(listener);
	}
}
