package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import view.panels.ButtonPan;
import view.userControls.FilmLine;

/**
 * Liste des films trouvés pour un fichier, parmi lesquels l'utilisateur choisit le sien.
 * Construite par les parsers, qui préparent les affiches puis appellent Show().
 */
public class FilmListDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/** Chaque bouton de choix et la ligne du film qu'il désigne */
	public Map<JRadioButton, FilmLine> films = new LinkedHashMap<JRadioButton, FilmLine>();

	private ButtonPan buttonPan;
	private TelsaZoController controller;

	/** Le film choisi, null si la liste a été annulée */
	private InfoArchitecture selected;

	public FilmListDialog(TelsaZoController controller, String filename, ArrayList<InfoArchitecture> films) {
		super(controller.telsaZoView, "Choix du film : " + filename, true);
		this.controller = controller;

		JPanel listPan = new JPanel(null);
		ButtonGroup group = new ButtonGroup();
		int y = 0;
		for (InfoArchitecture infos : films) {
			JRadioButton button = new JRadioButton();
			FilmLine line = new FilmLine(infos);
			group.add(button);
			button.setBounds(5, y + (line.getPreferredSize().height - 20) / 2, 20, 20);
			line.setBounds(30, y, line.getPreferredSize().width, line.getPreferredSize().height);
			listPan.add(button);
			listPan.add(line);
			this.films.put(button, line);
			y += line.getPreferredSize().height;
		}
		if (!this.films.isEmpty())
			this.films.keySet().iterator().next().setSelected(true);
		listPan.setPreferredSize(new Dimension(560, y));

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		JScrollPane scroll = new JScrollPane(listPan);
		scroll.getVerticalScrollBar().setUnitIncrement(20);
		scroll.setPreferredSize(new Dimension(580, Math.min(y, 480) + 5));
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/** Affiche la liste et attend le choix de l'utilisateur */
	public void Show() {
		pack();
		setCenteredDialog(controller.telsaZoView);
		setVisible(true);
	}

	/** Le film choisi, ou null si la liste a été annulée */
	public InfoArchitecture getSelectedInfos() {
		return selected;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate)
			for (JRadioButton button : films.keySet())
				if (button.isSelected())
					selected = films.get(button).infos;
		dispose();
	}

	private void setCenteredDialog(JFrame frame) {
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = getSize();

		int x;
		if (parentSize.width>mySize.width)
			x = topLeft.x + (parentSize.width-mySize.width)/2;
		else
			x = topLeft.x;

		int y;
		if (parentSize.height>mySize.height)
			y = topLeft.y + (parentSize.height-mySize.height)/2;
		else
			y = topLeft.y;
	
		setLocation(x, y);
	}
}
