package view.mouseControl;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

//SQUELETTE A REMPLIR
public class RightClickVideothequeMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;
	public JMenuItem stats = new JMenuItem(), remove = new JMenuItem();
	public void setActiveVideothequeMode() {}
	public void setAddedVideothequeMode() {}
}
