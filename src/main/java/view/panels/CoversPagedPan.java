package view.panels;

import controller.TelsaZoController;

//SQUELETTE A REMPLIR
public class CoversPagedPan extends CoversPan {
	private static final long serialVersionUID = 1L;
	public CoversPagedPan(TelsaZoController controller) {super(controller);}
}
