package view.panels;

import javax.swing.JPanel;
import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;

//SQUELETTE A REMPLIR
public class EditableDescPan extends JPanel {
	private static final long serialVersionUID = 1L;
	private AffSynPropPan affSynPan = new AffSynPropPan(false);
	public EditableDescPan(TelsaZoController controller, MyVideotheque v, int videothequeIndex, int width, int height, InfoArchitecture infos) {}
	public AffSynPropPan getAffSynPan() {return affSynPan;}
}
