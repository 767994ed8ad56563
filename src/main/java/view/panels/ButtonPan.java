/*
 * Places the Valider and Annuler buttons at their preferred sizes, aligned to the right with a 5
 * px margin, and reports a preferred size just large enough for both.
 */
package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPan extends JPanel {

	private static final int margin = 5;
	public JButton bValidate;
	public JButton bCancel;

	public ButtonPan() {
		setLayout(null);

		bValidate = new JButton("Valider");
		bCancel = new JButton("Annuler");

		add(bValidate);
		add(bCancel);
	}

	@Override
	public Dimension getPreferredSize() {
		// The width holds three margins, one at each side and one between the two buttons.
		return new Dimension(bValidate.getPreferredSize().width + bCancel.getPreferredSize().width + 3 * margin,
				bValidate.getPreferredSize().height + 2 * margin);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Dimension cancel = bCancel.getPreferredSize();
		Dimension validate = bValidate.getPreferredSize();
		bCancel.setBounds(getWidth() - margin - cancel.width, margin, cancel.width, cancel.height);
		// Validate is placed from the x that was just given to cancel, so cancel has to be
		// positioned first.
		bValidate.setBounds(bCancel.getX() - margin - validate.width, margin, validate.width, validate.height);
	}
}
