/*
 * Receives the last mouse event of a click sequence once Click decides the sequence is over.
 */
package telsazo.listeners;

import java.awt.event.MouseEvent;

public interface ClickListener {
	void clickEnded(MouseEvent e);
}
