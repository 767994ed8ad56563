/*
 * Shows a modal window with the videotheque names listed on the left and a StatisticsTabbedPane
 * for the selected one in the centre. Both constructors set controller and the starting index, 0
 * or the given one, and then call init, which builds the components and blocks in setVisible.
 * Picking another name rebuilds the tabbed pane for that index and keeps the tab that was active.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import view.userControls.StatisticsTabbedPane;

public class StatisticsDialog extends JDialog implements ListSelectionListener {
	
	// MODEL ATTRIBUTES
	private TelsaZoController controller;

	// GENERAL ATTRIBUTES
	private StatisticsTabbedPane stats;
	private JScrollPane scroll;
	private JList<String> list;
	private DefaultListModel<String> mList;
	private int selectedIndex;

	public StatisticsDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "myStatistics", true);

		this.controller = controller;
		selectedIndex = 0;

		init();
	}

	public StatisticsDialog(TelsaZoController controller, int videothequeIndex) {
		super(controller.telsaZoView, "myStatistics", true);

		this.controller = controller;
		selectedIndex = videothequeIndex;
		
		init();
	}
	
	/**
	 * Expects controller and selectedIndex to be set already. The list row is passed as the
	 * videotheque index, so the order of getAllVideothequesNames decides which data each row
	 * shows.
	 */
	public void init() {
		setPreferredSize(new Dimension(700, 490));
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(),
					(controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		stats = new StatisticsTabbedPane(controller, selectedIndex);
		mList = new DefaultListModel<String>();
		for (String v : controller.treeController.getAllVideothequesNames()) mList.addElement(v);
		list = new JList<String>(mList);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		// The listener is already attached here, but valueChanged ignores this event because
		// selectedIndex already equals the list's selection.
		list.setSelectedIndex(selectedIndex);
		scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(list.getPreferredSize().width+5, getContentPane().getSize().height));

		getContentPane().add(scroll, BorderLayout.WEST);
		getContentPane().add(stats, BorderLayout.CENTER);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}
	
	@Override
	public void paint(Graphics g) { super.paint(g); }

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// The guard rebuilds only on a real change, so repeated selection events for the same row
		// cost nothing.
		if (selectedIndex != list.getSelectedIndex()) {
			selectedIndex = list.getSelectedIndex();
			
			// The tab position is saved before the pane is replaced, so switching videotheque
			// keeps e.g. the third tab open.
			int tabIndex = stats.getSelectedIndex();
			
			getContentPane().remove(stats);
			stats = new StatisticsTabbedPane(controller, selectedIndex);
			getContentPane().add(stats, BorderLayout.CENTER);

			stats.setSelectedIndex(tabIndex);
			
			// Re-lays out the content pane after the remove and add, or the new pane would not be
			// positioned.
			validate();
		}
	}
}
