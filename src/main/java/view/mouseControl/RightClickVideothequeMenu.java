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

	// Vidéothèque active : elle ne peut pas être supprimée
	public void setActiveVideothequeMode() {
		remove.setEnabled(false);
	}

	// Vidéothèque importée
	public void setAddedVideothequeMode() {
		remove.setEnabled(true);
	}
}
