/*
 * Adds page navigation to the covers view: a header with previous and next buttons around a "Page
 * n / total" label. The header is shown in paged mode and hidden by displayAll. The current page
 * index is stored on each displayPage call, and the buttons step from it.
 */
package view.panels;

import controller.TelsaZoController;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Jaquettes d'une catégorie, avec la navigation entre les pages en vue paginée */
public class CoversPagedPan extends CoversPan implements ActionListener {

	private static final long serialVersionUID = 1L;
	private TelsaZoController controller;
	private JButton bPrecedente, bSuivante;
	private JLabel lPage;
	private int page;

	public CoversPagedPan(TelsaZoController controller) {
		super(controller);
		this.controller = controller;
		bPrecedente = new JButton("<< Page précédente");
		bSuivante = new JButton("Page suivante >>");
		lPage = new JLabel();
		bPrecedente.addActionListener(this);
		bSuivante.addActionListener(this);
		JPanel navigation = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 3));
		navigation.add(bPrecedente);
		navigation.add(lPage);
		navigation.add(bSuivante);
		setColumnHeaderView(navigation);
	}

	/** Nombre de pages : la dernière peut être incomplète, au moins une page */
	private int getNbPages() {
		int parPage = controller.configController.getResultsPerPage();
		// Ceiling division over the superclass's sortedFilms; for example, 45 films at 20 per page
		// gives (45 + 19) / 20 = 3 pages, and an empty list still gives 1.
		return Math.max(1, (sortedFilms.size() + parPage - 1) / parPage);
	}

	@Override
	public void displayPage(int pageIndex) {
		page = pageIndex;
		super.displayPage(pageIndex);
		lPage.setText("Page " + (page + 1) + " / " + getNbPages());
		bPrecedente.setEnabled(page > 0);
		// The buttons are disabled at either end, and disabled buttons fire no action, so stepping
		// through them stays within 0 to pages - 1.
		bSuivante.setEnabled(page < getNbPages() - 1);
		getColumnHeader().setVisible(true);
	}

	@Override
	public void displayAll() {
		super.displayAll();
		getColumnHeader().setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source other than bSuivante counts as the previous button; only these two buttons
		// register this listener.
		displayPage(e.getSource() == bSuivante ? page + 1 : page - 1);
	}
}
