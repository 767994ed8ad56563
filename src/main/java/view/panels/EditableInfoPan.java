/*
 * Shows one film's details as editable Swing widgets placed by hand, since the layout is null, and
 * converts them to and from the display strings the rest of the program uses. The constructor adds
 * the ten property labels first, so child indices 0 to 9 match the list and the index constants;
 * every later lookup via getComponent relies on that order. paintComponent recomputes all
 * positions from the current panel size on each paint. The setters parse incoming strings into
 * combos and spinners, and the getters rebuild strings in the same format, with placeholders for
 * empty values. Three buttons open a SelectFieldDialog and copy the chosen value into the matching
 * field.
 */
package view.panels;

import controller.TelsaZoController;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;

import view.dialogs.SelectFieldDialog;

/**
 * JPanel affichant les informations d'un film, dans lequel elles peuvent être modifié.<br/>
 * Ces informations sont : <br/>
 * + Titre du film, <br/>
 * + Titre original du film, <br/>
 * + Date de sortie, <br/>
 * + Type de public, <br/>
 * + Genre, <br/>
 * + Durée, <br/>
 * + Réalisateur, <br/>
 * + Acteurs, <br/>
 * + Note de la presse, <br/>
 * + Note du spectateurs, <br/>
 * ... ainsi que l'adresse du film, qui n'est pas modifiable. <br/>
 * <br/>
 * Elle dispose d'un bouton pour appeler le {@link view.dialogs.SelectFieldDialog} afin de sélectionner catégorie
 * voulue
 */
@SuppressWarnings({"unchecked"})
public class EditableInfoPan extends JPanel implements ActionListener {

	/** Index des prorpiétés */
	private static final int iDate = 2, iType = 3, iGenre = 4, iDuree = 5, iReal = 6, iActeurs = 7, iPresse = 8, iSpec = 9;

	/** Liste des propriétés */
	private ArrayList<String> properties;

	/** Elements formant la zone d'informations */
	private JTextField tTitre, tTitreOriginal, tPublic, tGenre, tRealisateur, tActeurs;
	// Every combo's first entry is "-", meaning "not set"; the getters test for it to choose
	// defaults or placeholders.
	private JComboBox<String> dateJour, dateMois, dateAnnee, dureeHeure, dureeMinutes;
	private JLabel ldureeHeure, ldureeMinutes;
	private JButton bPublic, bGenre, bRealisateur;
	// Both spinners hold the same ordered list of strings: "Pas de notes", then "0.0" to "9.9" in
	// steps of 0.1, then "10.0" (102 entries).
	private JSpinner notePresse, noteSpec;
	private JLabel lnotePresse, lnoteSpec;
	// The text keeps the "Emplacement : " prefix, and getFilmPath strips it to recover the path.
	private JLabel filmPath;

	/** Controlleur */
	private TelsaZoController controller;

	/** Marges */
	private int top, left, bottom, bottomSep, right;
	// firstMargin is the y of the title field; alignLeft is the x where every editor column
	// starts.
	private int firstMargin, alignLeft;

	/** Hauteur des jlabel */
	private int jlabelHeight;

	/** Création de la zone d'informations modifiables d'un film */
	public EditableInfoPan(TelsaZoController controller) {

		this.controller = controller;
		setBorder(BorderFactory.createTitledBorder("  Informations  "));
		// With no layout manager, nothing is sized or placed until paintComponent sets bounds.
		setLayout(null);
		// Défini les marges
		top = 15;
		firstMargin = 20;
		// The values for bottom, bottomSep, left and right are overwritten by calcMargins on every
		// paint; top is also first used after calcMargins has set it.
		bottom = 0;
		bottomSep = 0;
		left = 25;
		alignLeft = 170;
		right = 25;
		jlabelHeight = 14;
		// Créer les labels pour les proporiétés
		properties = new ArrayList<String>();
		properties.add("Titre : ");
		properties.add("Titre original : ");
		properties.add("Date de sortie : ");
		properties.add("Type de public : ");
		properties.add("Genre : ");
		properties.add("Durée : ");
		properties.add("Réalisateur : ");
		properties.add("Acteurs : ");
		properties.add("Note de la presse : ");
		properties.add("Note des spectateurs : ");
		// These labels must stay the first ten children, because paintComponent and the index
		// constants reach them through getComponent(i). Labels 0 and 1 are hidden because the
		// titles are shown as large centred fields with no caption.
		for (int i = 0; i < properties.size(); i++) {
			JLabel l = new JLabel(properties.get(i));
			add(l);
			if (i == 0 || i == 1)
				l.setVisible(false);
		}

		// Initialise les champs pour que l'utilisateur puisse y écrire
		tTitre = new JTextField();
		add(tTitre);
		tTitreOriginal = new JTextField();
		add(tTitreOriginal);

		tPublic = new JTextField();
		add(tPublic);
		bPublic = new JButton("Choisir un type de public");
		add(bPublic);
		bPublic.addActionListener(this);

		tGenre = new JTextField();
		add(tGenre);
		bGenre = new JButton("Choisir un genre");
		add(bGenre);
		bGenre.addActionListener(this);

		tRealisateur = new JTextField();
		add(tRealisateur);
		bRealisateur = new JButton("Choisir un réalisateur");
		add(bRealisateur);
		bRealisateur.addActionListener(this);

		tActeurs = new JTextField();
		add(tActeurs);

		List<String> tab = new ArrayList<String>();
		tab.add("-");
		for (int i = 1; i <= 31; i++) {
			tab.add(String.valueOf(i));
		}
		dateJour = new JComboBox<String>(tab.toArray(new String[tab.size()]));
		add(dateJour);
		tab = Arrays.asList("-", "Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre",
				"Octobre", "Novembre", "Décembre");
		dateMois = new JComboBox<String>(tab.toArray(new String[tab.size()]));
		add(dateMois);
		tab = new ArrayList<String>();
		tab.add("-");
		// Years run downward from next year to 1900, so the most recent years appear first.
		for (int i = Calendar.getInstance().get(Calendar.YEAR) + 1; i >= 1900; i--) {
			tab.add(String.valueOf(i));
		}
		dateAnnee = new JComboBox<String>(tab.toArray(new String[tab.size()]));
		add(dateAnnee);
		tab = new ArrayList<String>();
		tab.add("-");
		// Hours 0 to 5 only; a duration string with a larger hour cannot be selected by setDuree.
		for (int i = 0; i <= 5; i++) {
			tab.add(String.valueOf(i));
		}
		dureeHeure = new JComboBox<String>(tab.toArray(new String[tab.size()]));
		add(dureeHeure);
		ldureeHeure = new JLabel("h");
		add(ldureeHeure);
		tab = new ArrayList<String>();
		tab.add("-");
		for (int i = 0; i <= 59; i++) {
			tab.add(String.valueOf(i));
		}
		dureeMinutes = new JComboBox<String>(tab.toArray(new String[tab.size()]));
		add(dureeMinutes);
		ldureeMinutes = new JLabel("min");
		add(ldureeMinutes);
		tab = new ArrayList<String>();
		tab.add("Pas de notes");
		// Entries are built as "i.j", the same form String.format("%.1f") produces with
		// Locale.ROOT in the note setters, so parsed values match list items exactly.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				tab.add(i + "." + j);
			}
		}
		tab.add("10.0");
		notePresse = new JSpinner(new SpinnerListModel(tab));
		add(notePresse);
		lnotePresse = new JLabel("/ 10");
		add(lnotePresse);
		noteSpec = new JSpinner(new SpinnerListModel(tab));
		add(noteSpec);
		lnoteSpec = new JLabel("/ 10");
		add(lnoteSpec);

		filmPath = new JLabel("Emplacement : ");
		filmPath.setHorizontalAlignment(SwingConstants.RIGHT);
		Font f = filmPath.getFont();
		Font newF = new Font(f.getName(), Font.ITALIC, 10);
		filmPath.setFont(newF);
		add(filmPath);

		// Change la police des TextField
		f = tTitre.getFont();
		// The main title is bold and 3 points larger; the original title below it is bold italic
		// at the default size.
		newF = new Font(f.getName(), Font.BOLD, f.getSize() + 3);
		tTitre.setFont(newF);
		f = tTitreOriginal.getFont();
		newF = new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize());
		tTitreOriginal.setFont(newF);
	}

	/** Automatiquement organiser les espaces entre les propriétés */
	private void calcMargins() {
		// Spreads the leftover height over the rows: it removes ten label heights, 25 and
		// firstMargin, then divides by 12. For a height of 400: (400 − 140 − 25 − 20) / 12 = 17 by
		// integer division.
		top = (getHeight() - (properties.size()) * jlabelHeight - 25 - firstMargin) / 12;
		bottom = top;
		// Twice the normal gap, used to set the press note row apart from the rows above it.
		bottomSep = 2 * bottom;
		right = 25;
		left = right;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// All positions depend on getWidth and getHeight, so they are recomputed here on every
		// paint and follow any resize.
		super.paintComponent(g);
		// Recalculer les marges
		calcMargins();
		// Changer la position des 2 propriétés principales
		tTitre.setBounds(left, firstMargin, getWidth() - left - right, tTitre.getPreferredSize().height);
		tTitreOriginal.setBounds(left, tTitre.getY() + tTitre.getHeight() + top, getWidth() - left - right,
				tTitreOriginal.getPreferredSize().height);
		tTitre.setHorizontalAlignment(SwingConstants.CENTER);
		tTitreOriginal.setHorizontalAlignment(SwingConstants.CENTER);
		// Changer la position des autres propriétés 3 à 10
		Rectangle bounds = tTitreOriginal.getBounds();
		// Places labels 2 to 9, each relative to the previous one kept in bounds. The first sits
		// 16 pixels plus bottom below the original title, the press note gets the doubled gap, and
		// each other row steps 12 plus bottom. For example, with bottom = 17 each row lies 29
		// pixels below the one before.
		for (int i = 2; i < properties.size(); i++) {
			Component c = getComponent(i);
			if (i == 2) // Décalage de la première propriétés
				c.setBounds(left, bounds.y + 16 + tTitreOriginal.getHeight() + bottom, c.getPreferredSize().width,
						c.getPreferredSize().height);
			else if (i == iPresse)
				c.setBounds(left, bounds.y + 12 + bottomSep, c.getPreferredSize().width, c.getPreferredSize().height);
			else
				c.setBounds(left, bounds.y + 12 + bottom, c.getPreferredSize().width, c.getPreferredSize().height);
			bounds = c.getBounds();
		}
		// On réajuste la position des données (principalement pour une différence d'origine)
		tPublic.setBounds(alignLeft, getComponent(iType).getY(), getWidth() - 2 * alignLeft - 2 * right,
				tPublic.getPreferredSize().height);
		// The chooser button starts 10 pixels after the text field and fills the rest of the width
		// up to the right margin. For a width of 600: field width 600 − 340 − 50 = 210, button x =
		// 170 + 210 + 10 = 390, button width 600 − 390 − 25 = 185.
		int bx = tPublic.getX() + tPublic.getWidth() + 10;
		bPublic.setBounds(bx, getComponent(iType).getY() + 1, getWidth() - bx - right,
				bPublic.getPreferredSize().height);

		tGenre.setBounds(alignLeft, getComponent(iGenre).getY(), getWidth() - 2 * alignLeft - 2 * right,
				tGenre.getPreferredSize().height);
		bx = tGenre.getX() + tGenre.getWidth() + 10;
		bGenre.setBounds(bx, getComponent(iGenre).getY() + 1, getWidth() - bx - right,
				bGenre.getPreferredSize().height);

		tRealisateur.setBounds(alignLeft, getComponent(iReal).getY(), getWidth() - 2 * alignLeft - 2 * right,
				tRealisateur.getPreferredSize().height);
		bx = tRealisateur.getX() + tRealisateur.getWidth() + 10;
		bRealisateur.setBounds(bx, getComponent(iReal).getY() + 1, getWidth() - bx - right,
				bRealisateur.getPreferredSize().height);

		// The actors row has no button, so its field runs to the right margin.
		tActeurs.setBounds(alignLeft, getComponent(iActeurs).getY(), getWidth() - alignLeft - right,
				tActeurs.getPreferredSize().height);

		// Day, month and year combos are chained with 3-pixel gaps; the +1 offset lines them up
		// with the label text.
		dateJour.setBounds(alignLeft + 1, getComponent(iDate).getY() + 1, dateJour.getPreferredSize().width,
				dateJour.getPreferredSize().height);
		dateMois.setBounds(dateJour.getX() + dateJour.getWidth() + 3, getComponent(iDate).getY() + 1, dateMois
				.getPreferredSize().width, dateMois.getPreferredSize().height);
		dateAnnee.setBounds(dateMois.getX() + dateMois.getWidth() + 3, getComponent(iDate).getY() + 1, dateAnnee
				.getPreferredSize().width, dateAnnee.getPreferredSize().height);

		dureeHeure.setBounds(alignLeft + 1, getComponent(iDuree).getY() + 1, dureeHeure.getPreferredSize().width,
				dureeHeure.getPreferredSize().height);
		ldureeHeure.setBounds(dureeHeure.getX() + dureeHeure.getWidth() + 3, getComponent(iDuree).getY() + 2,
				ldureeHeure.getPreferredSize().width, ldureeHeure.getPreferredSize().height);
		dureeMinutes.setBounds(ldureeHeure.getX() + ldureeHeure.getWidth() + 3, getComponent(iDuree).getY() + 1,
				dureeMinutes.getPreferredSize().width, dureeMinutes.getPreferredSize().height);
		ldureeMinutes.setBounds(dureeMinutes.getX() + dureeMinutes.getWidth() + 3, getComponent(iDuree).getY() + 2,
				ldureeMinutes.getPreferredSize().width, ldureeMinutes.getPreferredSize().height);

		notePresse.setBounds(alignLeft, getComponent(iPresse).getY(), notePresse.getPreferredSize().width,
				notePresse.getPreferredSize().height);
		lnotePresse.setBounds(notePresse.getX() + notePresse.getWidth() + 3, getComponent(iPresse).getY() + 2,
				lnotePresse.getPreferredSize().width, lnotePresse.getPreferredSize().height);

		noteSpec.setBounds(alignLeft, getComponent(iSpec).getY(), noteSpec.getPreferredSize().width,
				noteSpec.getPreferredSize().height);
		lnoteSpec.setBounds(noteSpec.getX() + noteSpec.getWidth() + 3, getComponent(iSpec).getY() + 2,
				lnoteSpec.getPreferredSize().width, lnoteSpec.getPreferredSize().height);

		// The path label spans the panel minus 5 pixels on each side and sits 10 pixels above the
		// bottom edge.
		filmPath.setSize(getWidth() - 10, filmPath.getPreferredSize().height);
		filmPath.setLocation(5, getHeight() - filmPath.getHeight() - 10);
	}

	// ================================================================

	public void setTitre(String text) {
		tTitre.setText(text);
	}

	public void setTitreOriginal(String text) {
		tTitreOriginal.setText(text);
	}

	public void setFilmPath(String text) {
		// The fallback text contains no " : ", so getFilmPath returns null for it, keeping the
		// null round trip.
		if (text != null) {
			filmPath.setText("Emplacement : " + text);
			filmPath.setToolTipText(text);
		} else {
			filmPath.setText("Emplacement indisponible");
			filmPath
					.setToolTipText("Emplacement indisponible. Le disque sur lequel est ce film est-il branché et accessible ?");
		}
	}

	public void setDateDeSortie(String text) {
		// Expects "day month year" separated by single spaces, such as "07 Mars 2010". The day
		// loses one leading zero ("7"), but a lone "0" is kept. A non-editable JComboBox ignores
		// items missing from its list, so an unknown month spelling leaves that combo unchanged.
		// Any other number of parts changes nothing.
		String[] date = text.split(" ");
		if (date.length == 3) {
			dateJour.setSelectedItem(date[0].replaceFirst("^0(?=.)", ""));
			dateMois.setSelectedItem(date[1]);
			dateAnnee.setSelectedItem(date[2]);
		}
	}

	public void setPublicType(String text) {
		tPublic.setText(text);
	}

	public void setGenre(String text) {
		tGenre.setText(text);
	}

	public void setDuree(String text) {
		if (!text.contains("inconnue")) {
			// For "1h05min", the hour is "1" and the minutes are "05", reduced to "5" to match the
			// combo entries.
			if (text.contains("h") && text.contains("min")) {
				dureeHeure.setSelectedItem(text.substring(0, text.indexOf("h")));
				dureeMinutes.setSelectedItem(text.substring(text.indexOf("h") + 1, text.indexOf("min")).replaceFirst("^0(?=.)", ""));
			}
		}
	}

	public void setRealisateur(String text) {
		tRealisateur.setText(text);
	}

	public void setActeurs(String text) {
		tActeurs.setText(text);
	}

	/** Il suffit que la valeur commence par un nombre suivit de / pour être utilisée */
	public void setNotePresse(String text) {
		try {
			// Takes the part before the first "/", turns commas into points and removes spaces,
			// then formats to one decimal. For example, "7,5 / 10" gives "7.5" and "8/10" gives
			// "8.0". Any failure is swallowed and leaves the spinner as it was: no "/" (substring
			// throws), text that does not parse, or a value outside the list such as "12.0"
			// (rejected by SpinnerListModel).
			String isolating = text.substring(0, text.indexOf("/"));
			isolating = isolating.replace(",", ".").replaceAll(" ", "");
			notePresse.setValue(String.format(Locale.ROOT, "%.1f", Double.valueOf(isolating)));
		} catch (Exception e) {
		}
	}

	/** Il suffit que la valeur commence par un nombre suivit de / pour être utilisée */
	public void setNoteSpectateurs(String text) {
		try {
			// Same parsing as setNotePresse, applied to the audience spinner.
			String isolating = text.substring(0, text.indexOf("/"));
			isolating = isolating.replace(",", ".").replaceAll(" ", "");
			noteSpec.setValue(String.format(Locale.ROOT, "%.1f", Double.valueOf(isolating)));
		} catch (Exception e) {
		}
	}

	// ================================================================

	public String getTitre() {
		// An empty field yields a placeholder rather than an empty string.
		if (tTitre.getText().equals(""))
			return "Titre inconnu";
		return tTitre.getText();
	}

	public String getTitreOriginal() {
		if (tTitreOriginal.getText().equals(""))
			return "Titre inconnu";
		return tTitreOriginal.getText();
	}

	public String getFilmPath() {
		// Everything after the first " : " is returned, so a path that itself contains " : " stays
		// whole.
		if (!filmPath.getText().contains(" : "))
			return null;
		return filmPath.getText().substring(filmPath.getText().indexOf(" : ") + 3);
	}

	public String getDateDeSortie() {
		// Without a year the whole date counts as unknown. A missing day or month falls back to
		// "1" and "Janvier", so a year of 2010 alone gives "1 Janvier 2010", a form
		// setDateDeSortie can read back.
		String retour = "Date de sortie inconnue", j = "1", m = "Janvier";
		if (dateAnnee.getSelectedItem().equals("-"))// Si l'année n'est pas renseignée, tout le reste ne l'est pas
			return retour;
		if (!dateJour.getSelectedItem().equals("-"))
			j = dateJour.getSelectedItem().toString();
		if (!dateMois.getSelectedItem().equals("-"))
			m = dateMois.getSelectedItem().toString();

		return j + " " + m + " " + dateAnnee.getSelectedItem();
	}

	public String getPublicType() {
		// Unlike the other text getters, this one returns the raw text, even when it is empty.
		return tPublic.getText();
	}

	public String getGenre() {
		if (tGenre.getText().equals(""))
			return "Genre inconnu";
		return tGenre.getText();
	}

	public String getDuree() {
		// The duration is unknown only when both parts are "-". Otherwise a missing part defaults,
		// and minutes below 10 get a leading zero. For example, hours "-" and minutes "5" give
		// "0h05min", which setDuree parses back.
		String retour = "Durée inconnue", h = "0", mn = "00";
		if (dureeHeure.getSelectedItem().equals("-") && dureeMinutes.getSelectedItem().equals("-"))
			return retour;
		if (!dureeHeure.getSelectedItem().equals("-"))
			h = dureeHeure.getSelectedItem().toString();
		if (!dureeMinutes.getSelectedItem().equals("-")) {
			mn = dureeMinutes.getSelectedItem().toString();
			if (Integer.valueOf(mn) < 10)
				mn = "0" + mn;
		}
		return h + "h" + mn + "min";

	}

	public String getRealisateur() {
		if (tRealisateur.getText().equals(""))
			return "Réalisateur inconnu";
		return tRealisateur.getText();
	}

	public String getActeurs() {
		if (tActeurs.getText().equals(""))
			return "Acteurs inconnus";
		return tActeurs.getText();
	}

	public String getNotePresse() {
		String retour = "Pas de notes";
		// "Pas de notes" passes through unchanged. Otherwise "7.5" becomes "7,5 / 10", the comma
		// form that setNotePresse accepts again.
		if (notePresse.getValue().equals("Pas de notes"))
			return retour;
		retour = notePresse.getValue() + " / 10";
		return retour.replace(".", ",");
	}

	public String getNoteSpectateurs() {
		String retour = "Pas de notes";
		if (noteSpec.getValue().equals("Pas de notes"))
			return retour;
		// Same formatting as getNotePresse for the audience spinner.
		retour = noteSpec.getValue() + " / 10";
		return retour.replace(".", ",");
	}

	// ============================================================

	/** Appel du SelectField si necessaire */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each button builds a SelectFieldDialog for its category, reads its selected value, and
		// copies it only when it is non-null, so an empty choice leaves the field as it was. The
		// dialog is then disposed.
		if (e.getSource() == bGenre) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Genre);
			if (d.getSelectedValue() != null) {
				tGenre.setText(d.getSelectedValue());
			}
			d.dispose();
		} else if (e.getSource() == bPublic) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Public);
			if (d.getSelectedValue() != null) {
				tPublic.setText(d.getSelectedValue());
			}
			d.dispose();
		} else if (e.getSource() == bRealisateur) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Realisateur);
			if (d.getSelectedValue() != null) {
				tRealisateur.setText(d.getSelectedValue());
			}
			d.dispose();
		}
	}
}
