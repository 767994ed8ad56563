/*
 * Stacks an optional back button, an InfoPan and an AffSynPropPan vertically. All positions are
 * computed by hand in paintComponent. displayBRetour decides whether the button is shown and its
 * space reserved, while bRetourAdded tracks whether the button is currently a child so it is never
 * added twice.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DescPan extends JPanel {

	private Insets margins;
	private InfoPan infoPan;
	private AffSynPropPan affSynPan;
	private JButton bRetour;
	private boolean bRetourAdded;
	private boolean displayBRetour;
	
	public DescPan(boolean displayProperties, boolean displayBRetour){
		setLayout(null);
		
		this.displayBRetour = displayBRetour;
		
		infoPan = new InfoPan();
		affSynPan = new AffSynPropPan(displayProperties);
		bRetour = new JButton("<<< Retour aux jaquettes <<<");
		// Top margin 0, the other sides 10.
		margins = new Insets(0,10,10,10);
		
		add(infoPan);
		add(affSynPan);
		if(this.displayBRetour){
			add(bRetour);
			bRetourAdded = true;
		}
	}

	public InfoPan getInfoPan(){return infoPan;}
	public AffSynPropPan getAffSynPan(){return affSynPan;}
	public JButton getRetourButton(){return bRetour;}
	/**
	 * Showing adds the button only if it is not already a child, while hiding always removes it.
	 */
	public void setDisplayBRetour(boolean display){
		displayBRetour = display;
		if(display){
			if(!bRetourAdded){
				bRetourAdded = true;
				add(bRetour);
				repaint();
			}
		}
		else {
			bRetourAdded = false;
			remove(bRetour);
			repaint();
		}
	}
	public boolean getDisplayBRetour(){return this.displayBRetour;}
	
	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		
		int width = this.getWidth()-(margins.left+margins.right);
		int bRetourHeight = bRetour.getPreferredSize().height;
		int height = 0;
		// Without the button the full height is used.
		if(displayBRetour) height = this.getHeight()-margins.top-margins.bottom-bRetourHeight;
		else height = this.getHeight();
		// The two panels split the remaining height equally. For example, height 600 with no
		// button gives (600-0-10)*0.5 = 295 each.
		int infoHeight = (int)((height-margins.top-margins.bottom)*0.5);
		int affSynHeight = (int)((height-margins.top-margins.bottom)*0.5);
		
		int infoY = 0;
		if(displayBRetour) infoY = margins.top+margins.bottom+bRetourHeight;
		else infoY = margins.top;
		// With a top margin of 0 this places the second panel 10 px below the first. For example,
		// infoY 0 gives 295+10 = 305.
		int affSynY = infoY+infoHeight+2*margins.top+margins.bottom;
		
		if(displayBRetour) bRetour.setBounds(margins.left, margins.top, width, bRetourHeight);
		infoPan.setBounds(margins.left, infoY, width, infoHeight);
		affSynPan.setBounds(margins.left, affSynY, width, affSynHeight);
		
	}
}
