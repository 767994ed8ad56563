package view.userControls;

import javax.swing.JTabbedPane;
import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class StatisticsTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;
	public StatisticsTabbedPane(TelsaZoController controller, int videothequeIndex) {}
}
