/*
 * Shows a read-only box of film information: two centred title lines, eight label and value rows,
 * the file location at the bottom, and three clickable state labels for seen, favourite and
 * to-watch. Each state has a boolean that the set and setPas methods keep in step with its label's
 * text and tooltip. The Toogle methods flip a state through those methods and return the new
 * value. Layout is done by hand on each paint, spreading the rows over the available height.
 */
package view.panels;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * JPanel affichant les informations d'un film, en lecture seule : titre, titre original, date de sortie, type de
 * public, durée, genre, réalisateur, acteurs, notes de la presse et des spectateurs, emplacement du fichier.<br/>
 * Les icônes vu / favori / à voir sont cliquables (voir TelsaZoView).
 */
public class InfoPan extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * These are the row captions; the index constants below must follow this order.
	 */
	private static final String[] noms = { "Date de sortie : ", "Type de public : ", "Durée : ", "Genre : ",
			"Réalisateur : ", "Acteurs : ", "Note de la presse : ", "Note des spectateurs : " };
	/**
	 * The indices into noms, labels and valeurs used by the setters and by the layout.
	 */
	private static final int iDate = 0, iType = 1, iDuree = 2, iGenre = 3, iReal = 4, iActeurs = 5, iPresse = 6,
			iSpec = 7;

	private JLabel titre, titreOriginal, filmPath;
	private JLabel[] labels = new JLabel[noms.length], valeurs = new JLabel[noms.length];
	private JLabel eye, fav, aVoir;
	/**
	 * Each flag mirrors the text on its label, so change them only through the set and setPas
	 * methods.
	 */
	private boolean vu, favori, filmAVoir;

	public InfoPan() {
		setBorder(BorderFactory.createTitledBorder("  Informations  "));
		setLayout(null);

		titre = new JLabel("", SwingConstants.CENTER);
		Font f = titre.getFont();
		// The title is bold and 3 points larger than the default label font; the original title
		// below is bold italic at the default size.
		titre.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 3));
		titreOriginal = new JLabel("", SwingConstants.CENTER);
		titreOriginal.setFont(new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize()));
		add(titre);
		add(titreOriginal);

		for (int i = 0; i < noms.length; i++) {
			labels[i] = new JLabel(noms[i]);
			valeurs[i] = new JLabel();
			add(labels[i]);
			add(valeurs[i]);
		}

		filmPath = new JLabel("", SwingConstants.RIGHT);
		filmPath.setFont(new Font(f.getName(), Font.ITALIC, 10));
		add(filmPath);

		eye = new JLabel();
		fav = new JLabel();
		aVoir = new JLabel();
		for (JLabel l : new JLabel[] { eye, fav, aVoir }) {
			l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			add(l);
		}
		// Starting in the "not" states gives the three labels text, and so a preferred width,
		// before the first layout.
		setPasVu();
		setPasFav();
		setPasAVoir();
	}

	/**
	 * Exposed so other code can attach mouse handling; this class adds no listener to them.
	 */
	public JLabel getEye() {return eye;}
	public JLabel getFav() {return fav;}
	public JLabel getAVoir() {return aVoir;}

	public void setVu() {
		vu = true;
		eye.setText("\u25C9 Vu");
		eye.setToolTipText("Marquer le film comme non vu");
	}

	public void setPasVu() {
		vu = false;
		eye.setText("\u25CB Non vu");
		eye.setToolTipText("Marquer le film comme vu");
	}

	public void setFav() {
		favori = true;
		fav.setText("\u2605 Favori");
		fav.setToolTipText("Retirer le film des favoris");
	}

	public void setPasFav() {
		favori = false;
		fav.setText("\u2606 Pas favori");
		fav.setToolTipText("Ajouter le film aux favoris");
	}

	public void setAVoir() {
		filmAVoir = true;
		aVoir.setText("\u2691 À voir");
		aVoir.setToolTipText("Retirer le film des films à voir");
	}

	public void setPasAVoir() {
		filmAVoir = false;
		aVoir.setText("\u2690 Pas à voir");
		aVoir.setToolTipText("Ajouter le film aux films à voir");
	}

	/** Inverse l'état et retourne le nouveau */
	public boolean ToogleVu() {
		if (vu) setPasVu();
		else setVu();
		return vu;
	}

	public boolean ToogleFav() {
		if (favori) setPasFav();
		else setFav();
		return favori;
	}

	public boolean ToogleAVoir() {
		if (filmAVoir) setPasAVoir();
		else setAVoir();
		return filmAVoir;
	}

	public void setFilmPath(String text) {
		// Null means the location is unavailable, an empty string clears both text and tooltip,
		// and any other text is shown with a prefix.
		if (text == null) {
			filmPath.setText("Emplacement indisponible");
			filmPath.setToolTipText("Emplacement indisponible. Le disque sur lequel est ce film est-il branché et accessible ?");
		} else if (text.equals("")) {
			filmPath.setText("");
			filmPath.setToolTipText(null);
		} else {
			filmPath.setText("Emplacement : " + text);
			filmPath.setToolTipText(text);
		}
	}

	private void setValeur(int i, String text) {
		valeurs[i].setText(text);
		// A null or empty value gets no tooltip, so hovering a blank row shows nothing.
		valeurs[i].setToolTipText(text == null || text.equals("") ? null : text);
	}

	public void setTitre(String text) {titre.setText(text);}
	public void setTitreOriginal(String text) {titreOriginal.setText(text);}
	public void setDateDeSortie(String text) {setValeur(iDate, text);}
	public void setPublicType(String text) {setValeur(iType, text);}
	public void setDuree(String text) {setValeur(iDuree, text);}
	public void setGenre(String text) {setValeur(iGenre, text);}
	public void setRealisateur(String text) {setValeur(iReal, text);}
	public void setActeurs(String text) {setValeur(iActeurs, text);}
	public void setNotePresse(String text) {setValeur(iPresse, text);}
	public void setNoteSpectateurs(String text) {setValeur(iSpec, text);}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int left = 20, right = 20, top = 20;
		int h = getFontMetrics(labels[0].getFont()).getHeight() + 2;
		int hTitre = getFontMetrics(titre.getFont()).getHeight() + 2;
		int hPath = getFontMetrics(filmPath.getFont()).getHeight() + 2;
		// 2 lignes de titre puis les propriétés, l'emplacement en bas
		int pas = Math.max(h, (getHeight() - top - hPath - 10) / (noms.length + 2));
		titre.setBounds(left, top, getWidth() - left - right, hTitre);
		// Every row below the title is shifted down by half the extra height of the title font.
		titreOriginal.setBounds(left, top + pas + (hTitre - h) / 2, getWidth() - left - right, h);

		// Values start at one column, 5 px after the width of the iSpec caption.
		int alignLeft = left + labels[iSpec].getPreferredSize().width + 5;
		int iconsWidth = 0;
		for (JLabel l : new JLabel[] { eye, fav, aVoir })
			iconsWidth = Math.max(iconsWidth, l.getPreferredSize().width);
		int iconsX = getWidth() - right - iconsWidth;
		for (int i = 0; i < noms.length; i++) {
			int y = top + (i + 2) * pas + (hTitre - h) / 2;
			labels[i].setBounds(left, y, labels[i].getPreferredSize().width, h);
			// les icônes sont à droite des 3 premières propriétés
			int end = i < 3 ? iconsX - 10 : getWidth() - right;
			valeurs[i].setBounds(alignLeft, y, end - alignLeft, h);
		}
		// Each state label shares the y of one of the first three rows, which is why those rows
		// end before iconsX.
		eye.setBounds(iconsX, labels[0].getY(), iconsWidth, h);
		fav.setBounds(iconsX, labels[1].getY(), iconsWidth, h);
		aVoir.setBounds(iconsX, labels[2].getY(), iconsWidth, h);
		// The path line sits 8 px above the bottom, with 10 px kept free on each side.
		filmPath.setBounds(10, getHeight() - hPath - 8, getWidth() - 20, hPath);
	}
}
