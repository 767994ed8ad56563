/*
 * Wraps the synopsis control in a titled "Synopsis" border and lets it fill the frame through the
 * BorderLayout centre.
 */
package view.panels;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import view.userControls.Synopsis;

/** Cadre "Synopsis" du film sélectionné */
public class SynopsisPan extends JPanel {

	private static final long serialVersionUID = 1L;
	private Synopsis synopsis;

	public SynopsisPan() {
		setBorder(BorderFactory.createTitledBorder("  Synopsis  "));
		setLayout(new BorderLayout());
		synopsis = new Synopsis();
		add(synopsis, BorderLayout.CENTER);
	}

	public Synopsis getSynopsis() {
		return synopsis;
	}
}
