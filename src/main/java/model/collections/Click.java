/*
 * Groups mouse clicks into one sequence and tells the listeners when it ends. Each click restarts
 * a one-shot Swing timer, which fires on the event thread after the system multi-click interval
 * (300 ms if not set). Listeners then read the click count, and it stays as it is until
 * reinitialize is called.
 */
package model.collections;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Timer;

import telsazo.listeners.ClickListener;

//Distingue un simple d'un double clic : clickEnded est appele a la fin de la sequence de clics
public class Click implements ActionListener {
	private int clickCount = 0;
	private MouseEvent lastEvent;
	private Timer timer;
	private ArrayList<ClickListener> listeners = new ArrayList<ClickListener>();

	public Click() {
		Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
		// The desktop property may be missing or not an Integer, so 300 ms is the fallback.
		timer = new Timer(interval instanceof Integer ? (Integer) interval : 300, this);
		timer.setRepeats(false);
	}

	public void addClickListener(ClickListener listener) {
		listeners.add(listener);
	}

	public void clicked(MouseEvent e) {
		// Takes the larger of the local count and the event's own count: with count 0 and an event
		// reporting 2, the count becomes 2.
		clickCount = Math.max(clickCount + 1, e.getClickCount());
		lastEvent = e;
		// Restarting pushes the end of the sequence back to one interval after the latest click.
		timer.restart();
	}

	public int getClickCount() {return clickCount;}

	/**
	 * Only this method resets the count.
	 */
	public void reinitialize() {clickCount = 0;}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (ClickListener listener : listeners)
			listener.clickEnded(lastEvent);
	}
}
