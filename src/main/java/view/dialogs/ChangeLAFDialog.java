/*
 * Lets the user pick a look and feel from the controller's list and applies each choice as soon as
 * it is made in the combo box. The class name active when the dialog opens is kept in oldLaf.
 * Cancel reapplies it. Validate and the window's close button just dispose, which leaves the last
 * choice in force. Components sit in a null-layout panel and are placed by hand on every paint.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import view.panels.ButtonPan;

//Choix de l'apparence : appliquée tout de suite, gardée à la fermeture de telsaZo
public class ChangeLAFDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	/**
	 * Maps display name to look-and-feel class name; the TreeMap sorts the names shown in the
	 * combo box.
	 */
	private Map<String, String> lafs;
	private String oldLaf;
	private JPanel mainPan;
	private JLabel lLaf;
	public JComboBox<String> cbLaf;
	public ButtonPan buttonPan;

	public ChangeLAFDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Changer l'apparence", true);
		setPreferredSize(new Dimension(350, 100));
		this.controller = controller;
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		oldLaf = UIManager.getLookAndFeel().getClass().getName();
		lafs = new TreeMap<String, String>(controller.listLookAndFeel());
		lLaf = new JLabel("Apparence :");
		cbLaf = new JComboBox<String>(lafs.keySet().toArray(new String[0]));
		// Preselects the entry whose class is the current one; if none matches, the combo box
		// keeps its first item.
		for (String name : lafs.keySet())
			if (lafs.get(name).equals(oldLaf))
				cbLaf.setSelectedItem(name);
		// Registered only after the preselection, so setting the initial item does not reapply a
		// look.
		cbLaf.addActionListener(this);

		mainPan = new JPanel();
		mainPan.setLayout(null);
		mainPan.add(lLaf); mainPan.add(cbLaf);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cbLaf) {
			controller.changeLookAndFeel(lafs.get(cbLaf.getSelectedItem()), this);
			// Resets the dialog to its 350x100 preferred size once the new look is applied.
			setSize(getPreferredSize());
		}
		else if (e.getSource() == buttonPan.bCancel) {
			controller.changeLookAndFeel(oldLaf, this);
			dispose();
		}
		else
			dispose();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		lLaf.setBounds(margin, margin, lLaf.getPreferredSize().width, cbLaf.getPreferredSize().height);
		// The combo box starts 10 pixels right of the label and stretches to 10 pixels from the
		// right edge; a 70-pixel label in a 334-wide panel gives x = 90 and width 234.
		int x = 2*margin + lLaf.getWidth();
		cbLaf.setBounds(x, margin, mainPan.getWidth() - x - margin, cbLaf.getPreferredSize().height);
	}
}
