/*
 * Shows two lists of media names, available and hidden, and moves selected names between them with
 * the ">>" and "<<" buttons. The list models hold what is displayed and are filled through
 * addToWhitelist and addToBlacklist. The public sets white and black record only moves made by the
 * buttons. A name sent to the hidden side lands in black and leaves white, and the reverse for the
 * other button. Positions are computed by hand in paintComponent.
 */
package view.panels;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class BlacklistPan extends JPanel implements ActionListener{

	private JLabel lWhite;
	private JScrollPane whiteScroll;
	private JList<String> whiteList;
	private DefaultListModel<String> mWhite;
	private JButton bToWhite;
	private JButton bToBlack;
	private JLabel lBlack;
	private JScrollPane blackScroll;
	private JList<String> blackList;
	private DefaultListModel<String> mBlack;
	public Set<String> white;
	public Set<String> black;
	
	public BlacklistPan(){
		// With a null layout, components appear only after paintComponent gives them bounds.
		setLayout(null);

		lWhite = new JLabel("Médias disponibles",SwingConstants.CENTER);
		lBlack = new JLabel("Médias cachés",SwingConstants.CENTER);
		bToBlack = new JButton(">>");
		bToWhite = new JButton("<<");
		bToBlack.addActionListener(this);
		bToWhite.addActionListener(this);

		mWhite = new DefaultListModel<String>();
		mBlack = new DefaultListModel<String>();

		whiteList = new JList<String>(mWhite);
		blackList = new JList<String>(mBlack);

		whiteScroll = new JScrollPane(whiteList);
		blackScroll = new JScrollPane(blackList);

		// The sets start empty, so they reflect button moves only, not the initial lists.
		white = new HashSet<String>();
		black = new HashSet<String>();

		add(lWhite);add(lBlack);
		add(bToBlack);add(bToWhite);
		add(whiteScroll);add(blackScroll);

		repaint();
	}

	public DefaultListModel<String> getWhitelist(){
		return mWhite;
	}
	public DefaultListModel<String> getBlacklist(){
		return mBlack;
	}

	/**
	 * A null list is ignored. The model does not reject duplicates, so a repeated name is shown
	 * twice.
	 */
	public void addToWhitelist(ArrayList<String> liste){
		if(liste != null)
		for(String s:liste)	mWhite.addElement(s);
	}
	public void addToBlacklist(ArrayList<String> liste){
		if(liste != null)
		for(String s:liste)	mBlack.addElement(s);
	}
	


	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the two buttons register this listener, so any other source is treated as "<<".
		if(e.getSource() == bToBlack){
			// The loop runs over the selection list taken before the models change, so removing
			// elements inside it does not disturb the iteration.
			for(String s:whiteList.getSelectedValuesList()){
				mBlack.addElement(s);
				// removeElement drops only the first matching entry.
				mWhite.removeElement(s);
				black.add(s); white.remove(s);
			}
		}
		else {
			for(String s:blackList.getSelectedValuesList()){
				mWhite.addElement(s);
				mBlack.removeElement(s);
				white.add(s); black.remove(s);
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		int margin = 10;
		// Two lists share the width left after four margins and the button column. For example,
		// width 600 with a 50 px button gives (600-40-50)/2 = 255 per list.
		int listWidth = (this.getWidth()-4*margin-bToBlack.getPreferredSize().width)/2;
		// Subtracts the top margin, the label height, the label-to-list gap and the bottom margin.
		int listHeight = this.getHeight()-3*margin-lWhite.getPreferredSize().height;

		lWhite.setBounds(margin, margin, listWidth, lWhite.getPreferredSize().height);
		lBlack.setBounds(this.getWidth()-listWidth-margin, margin, listWidth, lBlack.getPreferredSize().height);

		int y = 2*margin+lWhite.getPreferredSize().height;

		whiteScroll.setBounds(margin, y, listWidth, listHeight);
		blackScroll.setBounds(this.getWidth()-listWidth-margin, y, listWidth, listHeight);

		// ">>" ends 5 px above the vertical centre and "<<" starts 5 px below it, keeping a
		// one-margin gap between them.
		y = this.getHeight()/2 - margin/2 - bToBlack.getPreferredSize().height;

		bToBlack.setBounds(listWidth+2*margin, y, bToBlack.getPreferredSize().width, bToBlack.getPreferredSize().height);

		y = this.getHeight()/2 + margin/2;

		bToWhite.setBounds(listWidth+2*margin, y, bToWhite.getPreferredSize().width, bToWhite.getPreferredSize().height);
	}
}
