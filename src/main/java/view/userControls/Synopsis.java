/*
 * A read-only text pane inside a scroll pane fills the panel's centre, and setText swaps in new
 * text and returns the caret to the start.
 */
package view.userControls;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/** Synopsis d'un film : texte non modifiable dans une zone défilante */
public class Synopsis extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextPane textPane = new JTextPane();

	public Synopsis() {
		setLayout(new BorderLayout());
		textPane.setEditable(false);
		add(new JScrollPane(textPane), BorderLayout.CENTER);
	}

	public void setText(String s) {
		textPane.setText(s);
		// Putting the caret at offset 0 scrolls the view back to the top of the new text.
		textPane.setCaretPosition(0);
	}

	public JTextPane getTextPane() {
		return textPane;
	}
}
