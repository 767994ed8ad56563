package view.userControls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.collections.InfoArchitecture;
import model.utils.WebUtils;

/**
 * Ligne de la liste de choix des films : l'affiche du film proposé, son titre, sa date de sortie,
 * son réalisateur et ses acteurs.
 */
public class FilmLine extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Marge entre les composants */
	private int margin = 5;

	/** Dimension de l'affiche */
	private Dimension afficheDim = new Dimension(60, 84);

	/** Le film proposé */
	public InfoArchitecture infos;

	/** L'affiche chargée par prepareAffiche() */
	private volatile Image affiche;

	private JLabel titre, titreOriginal, date, realisateur, acteurs;

	public FilmLine(InfoArchitecture infos) {
		// No layout manager: paintComponent places the labels itself.
		setLayout(null);
		this.infos = infos;

		titre = new JLabel(infos.titre);
		titre.setFont(titre.getFont().deriveFont(Font.BOLD));
		titreOriginal = new JLabel(InfoArchitecture.sTitreOriginal + infos.titreOriginal);
		date = new JLabel(InfoArchitecture.sDateDeSortie + infos.dateDeSortie);
		realisateur = new JLabel(InfoArchitecture.sRealisateur + infos.realisateur);
		acteurs = new JLabel(InfoArchitecture.sActeurs + infos.acteurs);

		add(titre);
		add(titreOriginal);
		add(date);
		add(realisateur);
		add(acteurs);
		// The height fits the poster plus one margin above and below: 84 + 2 * 5 = 94.
		setPreferredSize(new Dimension(520, afficheDim.height + 2 * margin));
	}

	/**
	 * Charge l'affiche du film (adresse web ou image déjà enregistrée) ; appelée hors du thread de Swing.
	 */
	public void prepareAffiche() {
		try {
			Image lue;
			// An address starting with http is read from the web; anything else is read as a local
			// file path.
			if (infos.affiche.startsWith("http"))
				lue = ImageIO.read(new URL(WebUtils.getCorrectUrlChars(infos.affiche)));
			else
				lue = ImageIO.read(new File(infos.affiche));
			// ImageIO.read returns null for an unreadable image, so this throws and the empty
			// frame is drawn instead.
			affiche = lue.getScaledInstance(afficheDim.width, afficheDim.height, Image.SCALE_SMOOTH);
		} catch (Exception e) {
			affiche = null;
		}
		// Called from a worker thread; Swing performs the actual painting on its own thread.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (affiche != null)
			g.drawImage(affiche, margin, margin, this);
		else {
			g.setColor(Color.LIGHT_GRAY);
			g.drawRect(margin, margin, afficheDim.width, afficheDim.height);
		}

		// Text starts after the poster and three margins: 60 + 3 * 5 = 75.
		int left = afficheDim.width + 3 * margin;
		int h = titre.getPreferredSize().height;
		JLabel[] labels = {titre, titreOriginal, date, realisateur, acteurs};
		for (int i = 0; i < labels.length; i++)
			labels[i].setBounds(left, margin + i * (h + 2), getWidth() - left - margin, h);
	}
}
