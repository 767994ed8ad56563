/*
 * Edits the list of video players and chooses which one is the default. Names and program paths
 * are kept in two parallel lists, mPlayers and paths, that share the same index. defaultIndex
 * points into them, with -1 meaning the file explorer. All edits stay in the dialog until
 * Validate, which renumbers the players, saves them to the configuration and the model, and
 * rebuilds the right-click film menu. Cancel or closing the window drops the edits.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.collections.Player;

import view.mouseControl.RightClickFilmMenu;
import view.panels.ButtonPan;

//Les lecteurs vidéo : nom et programme de chacun, et celui par défaut
public class PlayersDialog extends JDialog implements ActionListener, ListSelectionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private JPanel mainPan;
	private DefaultListModel<String> mPlayers;
	private JList<String> lPlayers;
	private JScrollPane playersScroll;
	/**
	 * Program path of each player, at the same index as its name in mPlayers; every add, change
	 * and remove updates both lists.
	 */
	private ArrayList<String> paths;
	/**
	 * Position of the default player in the list, not its id; -1 when there is none.
	 */
	private int defaultIndex;
	private JLabel lName, lPath, lDefault;
	public JTextField tName, tPath;
	public JButton bBrowse, bAdd, bChange, bRemove, bDefault;
	public ButtonPan buttonPan;

	public PlayersDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Lecteurs", true);
		setPreferredSize(new Dimension(500, 350));
		this.controller = controller;
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		mPlayers = new DefaultListModel<String>();
		paths = new ArrayList<String>();
		defaultIndex = -1;
		int defaultId = controller.configController.getDefaultPlayerIndex();
		for (Player p : controller.configController.getPlayers()) {
			// Converts the stored default id into a list position: if the player with that id is
			// third, defaultIndex becomes 2. If no id matches, it stays -1.
			if (p.getId() == defaultId)
				defaultIndex = mPlayers.size();
			mPlayers.addElement(p.getName());
			paths.add(p.getPath());
		}
		lPlayers = new JList<String>(mPlayers);
		lPlayers.addListSelectionListener(this);
		playersScroll = new JScrollPane(lPlayers);

		lName = new JLabel("Nom :");
		lPath = new JLabel("Programme :");
		lDefault = new JLabel();
		tName = new JTextField();
		tPath = new JTextField();
		bBrowse = new JButton("Parcourir");
		bAdd = new JButton("Ajouter");
		bChange = new JButton("Modifier");
		bRemove = new JButton("Supprimer");
		bDefault = new JButton("Lecteur par défaut");
		for (JButton b : new JButton[] {bBrowse, bAdd, bChange, bRemove, bDefault})
			b.addActionListener(this);
		updateDefaultLabel();

		mainPan = new JPanel();
		mainPan.setLayout(null);
		mainPan.add(playersScroll); mainPan.add(lDefault);
		mainPan.add(lName); mainPan.add(tName);
		mainPan.add(lPath); mainPan.add(tPath); mainPan.add(bBrowse);
		mainPan.add(bAdd); mainPan.add(bChange); mainPan.add(bRemove); mainPan.add(bDefault);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	private void updateDefaultLabel() {
		if (defaultIndex > -1)
			lDefault.setText("Lecteur par défaut : " + mPlayers.get(defaultIndex));
		else
			lDefault.setText("Lecteur par défaut : l'explorateur");
	}

	private void validatePlayers() {
		ArrayList<Player> players = new ArrayList<Player>();
		// Ids are reassigned from list position, so the player at index 2 gets id 2, and
		// defaultIndex can be passed on as the default.
		for (int i = 0; i < mPlayers.size(); i++)
			players.add(new Player(i, mPlayers.get(i), paths.get(i)));
		controller.configController.setPlayers(players);
		// The model's list is emptied and refilled in place.
		controller.telsaZoModel.players.clear();
		controller.telsaZoModel.players.addAll(players);
		controller.telsaZoModel.setDefaultPlayer(defaultIndex, defaultIndex > -1 ? mPlayers.get(defaultIndex) : null);

		//Le menu du clic droit : "Lire avec ..." et le lecteur par défaut
		RightClickFilmMenu menu = controller.telsaZoView.clickFilmMenu;
		// The "play with" submenu is emptied before initPlayers refills menu.players. Each item is
		// wired to the main view before being added back.
		menu.playWith.removeAll();
		menu.initPlayers();
		for (JMenuItem item : menu.players) {
			item.addActionListener(controller.telsaZoView);
			menu.playWith.add(item);
		}
		menu.updateDefaultPlayerString();
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection and the trimmed name are read once for all branches. An action whose
		// condition fails, such as Add with an empty name, falls through and does nothing.
		int index = lPlayers.getSelectedIndex();
		String name = tName.getText().trim();
		if (e.getSource() == bBrowse) {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Sélectionnez le programme du lecteur");
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				tPath.setText(chooser.getSelectedFile().getAbsolutePath());
		}
		else if (e.getSource() == bAdd && !name.equals("")) {
			// The path is stored as typed, untrimmed, and may be empty. The new row is then
			// selected, which refills the fields from it.
			mPlayers.addElement(name);
			paths.add(tPath.getText());
			lPlayers.setSelectedIndex(mPlayers.size()-1);
		}
		else if (e.getSource() == bChange && index > -1 && !name.equals("")) {
			mPlayers.set(index, name);
			paths.set(index, tPath.getText());
			// The default label shows the player's name, so it is refreshed in case the default
			// player was renamed.
			updateDefaultLabel();
		}
		else if (e.getSource() == bRemove && index > -1) {
			mPlayers.remove(index);
			paths.remove(index);
			// Keeps defaultIndex on the same player: with the default at 3, removing 1 moves it to
			// 2, and removing 3 itself resets it to -1.
			if (defaultIndex == index)
				defaultIndex = -1;
			else if (defaultIndex > index)
				defaultIndex--;
			updateDefaultLabel();
		}
		else if (e.getSource() == bDefault && index > -1) {
			defaultIndex = index;
			updateDefaultLabel();
		}
		else if (e.getSource() == buttonPan.bValidate)
			validatePlayers();
		else if (e.getSource() == buttonPan.bCancel)
			dispose();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Copies the selected player into the fields so Change edits it; a cleared selection
		// leaves the fields untouched.
		int index = lPlayers.getSelectedIndex();
		if (index > -1) {
			tName.setText(mPlayers.get(index));
			tPath.setText(paths.get(index));
		}
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		int width = mainPan.getWidth();
		int bWidth = bDefault.getPreferredSize().width;
		int bHeight = bDefault.getPreferredSize().height;
		int listWidth = width - bWidth - 3*margin;
		int lHeight = tName.getPreferredSize().height;
		// The list takes the height left after four margins and three rows for the default label,
		// the name and the path; a 300-pixel panel with 20-pixel rows leaves 200.
		int listHeight = mainPan.getHeight() - 4*margin - 3*lHeight;

		playersScroll.setBounds(margin, margin, listWidth, listHeight);
		JButton[] buttons = {bAdd, bChange, bRemove, bDefault};
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setBounds(width - margin - bWidth, margin + i*(bHeight+margin/2), bWidth, bHeight);

		int y = playersScroll.getY() + listHeight + margin/2;
		lDefault.setBounds(margin, y, listWidth, lHeight);
		int labelWidth = lPath.getPreferredSize().width;
		y += lHeight + margin/2;
		lName.setBounds(margin, y, labelWidth, lHeight);
		tName.setBounds(2*margin + labelWidth, y, width - 3*margin - labelWidth, lHeight);
		y += lHeight + margin;
		int browseWidth = bBrowse.getPreferredSize().width;
		lPath.setBounds(margin, y, labelWidth, lHeight);
		// The path field stops short of the browse button, which is right-aligned on the same row.
		tPath.setBounds(2*margin + labelWidth, y, width - 4*margin - labelWidth - browseWidth, lHeight);
		bBrowse.setBounds(width - margin - browseWidth, y, browseWidth, lHeight);
	}
}
