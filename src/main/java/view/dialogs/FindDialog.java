/*
 * Searches films of the first collection by title, file name or synopsis, and selects the chosen
 * one in the main tree. At opening, each non-blacklisted film's infos are read once from the first
 * database and folded into one lowercase text per film. After that, each edit of the search field
 * rescans these texts in memory, with no further database access. Double-clicking a result,
 * pressing Enter or pressing Validate all go through select, which closes the dialog only when a
 * result is selected.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import view.panels.ButtonPan;

/**
 * Recherche rapide dans la vidéothèque (titre, nom du fichier, synopsis) : le film choisi est sélectionné dans l'arbre
 */
public class FindDialog extends JDialog implements ActionListener, DocumentListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private MyVideotheque v;
	/** Texte cherché de chaque film : titre, nom du fichier et synopsis */
	private Map<String, String> films;
	private JPanel mainPan;
	private JLabel lSearch;
	public JTextField tSearch;
	public JList<String> results;
	private DefaultListModel<String> mResults;
	private JScrollPane scroll;
	public ButtonPan buttonPan;

	public FindDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Rechercher ...", true);
		setPreferredSize(new Dimension(400, 350));
		this.controller = controller;
		// The search always works on collection 0, and select looks films up in its tous node.
		v = controller.treeController.getVideotheque(0);

		// A LinkedHashMap keeps results in the order the films were listed.
		films = new LinkedHashMap<String, String>();
		ParserDatabaseSQL db = new ParserDatabaseSQL(controller.telsaZoModel.parserDatabase.get(0));
		SQLTools tools = db.connect();
		for (String film : controller.treeController.getAllFilmsWithoutBlacklisted(v)) {
			InfoArchitecture infos = db.getInfosOf(tools, film);
			// Title, file name and synopsis are joined with line breaks and lowercased once, so
			// each search only has to lowercase the typed text.
			films.put(film, (infos.titre + "\n" + film + "\n" + infos.synopsis).toLowerCase());
		}
		// The connection is opened and closed in the constructor; the texts kept in the map are
		// all the dialog needs afterwards.
		db.close(tools);

		mainPan = new JPanel();
		mainPan.setLayout(null);
		lSearch = new JLabel("Rechercher : ");
		tSearch = new JTextField();
		tSearch.getDocument().addDocumentListener(this);
		tSearch.addActionListener(this);
		mResults = new DefaultListModel<String>();
		results = new JList<String>(mResults);
		results.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					select();
			}
		});
		scroll = new JScrollPane(results);
		mainPan.add(lSearch);
		mainPan.add(tSearch);
		mainPan.add(scroll);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.setText("Sélectionner");
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.setText("Fermer");
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(controller.telsaZoView);
		setVisible(true);
	}

	/** Liste les films dont le titre, le nom du fichier ou le synopsis contient le texte saisi */
	private void search() {
		// Case-insensitive substring test: "ali" matches a film titled "Alien". An empty field
		// leaves the list empty rather than showing everything.
		mResults.clear();
		String text = tSearch.getText().toLowerCase();
		if (!text.equals(""))
			for (Map.Entry<String, String> film : films.entrySet())
				if (film.getValue().contains(text))
					mResults.addElement(film.getKey());
		// Selecting the first hit lets Enter or Validate pick it without touching the list.
		if (!mResults.isEmpty())
			results.setSelectedIndex(0);
	}

	private void select() {
		// With no selection nothing happens and the dialog stays open.
		if (results.getSelectedValue() != null) {
			controller.telsaZoView.selectNode(v.tous, results.getSelectedValue(), true);
			dispose();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Validate and Enter in the search field both reach select.
		if (e.getSource() == buttonPan.bCancel)
			dispose();
		else
			select();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		search();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		search();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		int h = tSearch.getPreferredSize().height;
		lSearch.setBounds(margin, margin, lSearch.getPreferredSize().width, h);
		int x = lSearch.getX() + lSearch.getWidth() + 5;
		tSearch.setBounds(x, margin, mainPan.getWidth() - x - margin, h);
		int y = tSearch.getY() + h + margin;
		scroll.setBounds(margin, y, mainPan.getWidth() - 2 * margin, mainPan.getHeight() - y - margin);
		scroll.revalidate();
	}
}
