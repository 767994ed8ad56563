package view.panels;

import javax.swing.JPanel;

//SQUELETTE A REMPLIR
public class AffSynPropPan extends JPanel {
	private static final long serialVersionUID = 1L;
	private AffichePan affichePan = new AffichePan();
	private SynopsisPan synopsisPan = new SynopsisPan();
	private PropertiesPan propertiesPan = new PropertiesPan();
	public AffSynPropPan(boolean displayProperties) {}
	public void displayPropertiesPan(boolean b) {}
	public AffichePan getAffichePan() {return affichePan;}
	public SynopsisPan getSynopsisPan() {return synopsisPan;}
	public PropertiesPan getPropertiesPan() {return propertiesPan;}
}
