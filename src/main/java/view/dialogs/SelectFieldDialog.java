/*
 * Shows a modal combo box of the distinct values that controller.listColumn returns for one
 * column, and keeps the value the user confirms. Because setVisible blocks until the dialog is
 * hidden, the caller builds the dialog and then reads getSelectedValue. Validate stores the
 * combo's selection and hides the dialog; cancel hides it and leaves selectedValue unchanged. The
 * layout is null, so paint positions the label and the combo itself.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import view.panels.ButtonPan;

public class SelectFieldDialog extends JDialog implements ActionListener {

	/**
	 * These are the column names callers pass as type; mPublic is only the wording shown in the
	 * title for Public.
	 */
	public static String Genre = "genre";
	public static String Public = "publicType";
	private static String mPublic = "type de public";
	public static String Realisateur = "realisateur";

	private TelsaZoController controller;
	private JPanel mainPan;
	private JLabel choose;
	private JComboBox<String> cbChoose;
	private ButtonPan buttonPan;
	private ArrayList<String> values;
	private String selectedValue;

	public SelectFieldDialog(TelsaZoController controller, String type) {
		super(controller.telsaZoView, "Choisir un genre", true);
		setPreferredSize(new Dimension(350, 100));
		
		this.controller = controller;
		// Centres from the preferred size, because pack has not run yet. Example: a frame 1000
		// wide at x=100 gives 1000/2-350/2+100 = 425.
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());
		values = controller.listColumn(type);

		mainPan = new JPanel();
		mainPan.setLayout(null);		
		String titre = "Choisir un ";
		// Public gets the readable label; any other type appears verbatim, e.g. "Choisir un
		// genre".
		if (type.equals(Public))
			titre += mPublic;
		else
			titre += type;
		setTitle(titre);
		choose = new JLabel(titre);
		mainPan.add(choose);
		cbChoose = new JComboBox<>();
		for (String value : values) 
			cbChoose.addItem(value);
		// actionPerformed reacts only to the two buttons, so events from the combo change nothing
		// until validate is pressed.
		cbChoose.addActionListener(this);
		mainPan.add(cbChoose);
		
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
		if (e.getSource()==buttonPan.bValidate) {
			selectedValue = (String) cbChoose.getSelectedItem();
			// Hiding instead of disposing returns control to the caller while keeping the object
			// readable.
			setVisible(false);
		}
		else if (e.getSource()==buttonPan.bCancel)
			setVisible(false);
	}

	/**
	 * Stays null if the dialog was cancelled or closed without validating, unless setSelectedValue
	 * set it.
	 */
	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		int xMargin = 10;
		int yMargin = 10;
		
		choose.setBounds(xMargin, yMargin, choose.getPreferredSize().width, choose.getPreferredSize().height);
		
		int chooseX = (choose.getX()+choose.getPreferredSize().width+xMargin);
		
		cbChoose.setBounds(chooseX, yMargin, getWidth()-chooseX-xMargin*2, cbChoose.getPreferredSize().height);
	}

}
