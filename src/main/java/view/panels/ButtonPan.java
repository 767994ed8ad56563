package view.panels;

import javax.swing.JPanel;
import javax.swing.JButton;

//SQUELETTE A REMPLIR
public class ButtonPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public JButton bValidate = new JButton("Valider"), bCancel = new JButton("Annuler");
}
