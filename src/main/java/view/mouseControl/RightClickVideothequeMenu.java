package view.mouseControl;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class RightClickVideothequeMenu extends JPopupMenu {

	public JMenuItem stats;
	public JMenuItem remove;

	public RightClickVideothequeMenu() {
		stats = new JMenuItem("Statistiques");
		remove = new JMenuItem("Supprimer");

		add(stats);
		add(remove);
	}

	// Vidéothèque active : « Supprimer » reste proposé, la vue refuse avec son message
	public void setActiveVideothequeMode() {
		remove.setEnabled(true);
	}

	// Vidéothèque importée
	public void setAddedVideothequeMode() {
		// Identical to setActiveVideothequeMode; only the view's handling of Supprimer tells the
		// two modes apart.
		remove.setEnabled(true);
	}
}
