package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import view.dialogs.FindAllDialog;
import view.userControls.Affiche;

/**
 * Panel affichant les informations concernant une recherche automatique.<br/>
 * Il est composé : <br/>
 * + d'une barre de progression pour indiquer l'avancement, ainsi que le numéros des films qui lui sont passés.<br/>
 * + De deux labels indiquant les nombres de films trouvés et les nombres de films non trouvés.<br/>
 * + D'un label indiquant le temps restant, estimé à partir du nombre de fiches traitées depuis le début de la
 * recherche<br/>
 * et du temps total effectué.<br/>
 * + D'un jlabel ou le nom du film courant apparait.<br/>
 */
public class FindAllPan extends JPanel {

	/** Parent */
	private FindAllDialog parent;

	/** Marge entre le composants */
	private int margin = 10;

	/** Dimension de l'Affiche du film traité en cours */
	private Dimension afficheDim = new Dimension(116, 155);

	/** Nombre de films à traiter, index du film courant, films trouvés et non trouvés */
	private int nbFilms, scannedIndex, found, unFound;

	/** Composants */
	private Affiche affiche;

	/** Nom du film traité */
	private String filmName;
	private JLabel recherche;

	/** Barre de progression */
	private JProgressBar progress;

	/** JLabel indiquant les informations */
	private JLabel trouves, nonTrouves, estim;

	/** Début de la recherche du film courant (en secondes) et temps total cumulé */
	private long startSearchTime;
	private double iEstim;

	/** Bouton Annuler/Fermer */
	public JButton bCancel;

	/**
	 * Création du JPanel
	 */
	public FindAllPan(FindAllDialog parent) {
		setLayout(null);
		this.parent = parent;

		affiche = new Affiche();
		affiche.setBounds(margin, margin, afficheDim.width, afficheDim.height);
		recherche = new JLabel("Préparation ...");
		recherche.setHorizontalAlignment(SwingConstants.CENTER);
		progress = new JProgressBar();
		setVisible(true);
		trouves = new JLabel();
		nonTrouves = new JLabel();
		estim = new JLabel();
		startSearchTime = 0;
		// Starts at 4 seconds, the same per-film rate used for the first estimates. This value
		// stays part of the total that later gets averaged.
		iEstim = 4D;
		bCancel = new JButton("Annuler");

		add(affiche);
		add(recherche);
		add(progress);
		add(trouves);
		add(nonTrouves);
		add(estim);
		add(bCancel);

		nbFilms = 0;
		scannedIndex = 0;
		found = 0;
		unFound = 0;
		filmName = "";
		trouves.setText("Films trouvés  :  0");
		nonTrouves.setText("Films non trouvés  :  0");
		estim.setText("Temps restant estimé : 0 minutes");
		repaint();
	}

	/** Définit le nombre de films à traiter */
	public void setNbFilms(int nbFilms) {
		this.nbFilms = nbFilms;
		// The final copies are handed to the Runnable, which runs later on the event thread while
		// this thread goes on updating the fields.
		final int fNbFilms = nbFilms;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setMinimum(0);
				progress.setMaximum(fNbFilms);
			}
		});
	}

	/** Appelé par le processus de recherche si un nouveau film commance à être scanné */
	public void NextSearch(String filmName) {
		this.filmName = filmName;
		scannedIndex++;
		// Time is kept in whole seconds, so searches shorter than a second add nothing to iEstim.
		startSearchTime = System.currentTimeMillis() / 1000;

		final String ffilmName = this.filmName;
		final int fScannedIndex = scannedIndex;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setValue(fScannedIndex);
				recherche.setText("Film " + fScannedIndex + " / " + nbFilms + " : " + ffilmName);
			}
		});
	}

	/** Appelé après la recherche d'un film */
	public void filmFound(boolean found, String affichePath) {
		final String fAffiche = affichePath;
		if (found)
			this.found++;
		else
			this.unFound++;

		// Ajoute la durée de cette recherche au temps total
		if (startSearchTime > 0)
			iEstim = iEstim + (double) (System.currentTimeMillis() / 1000 - startSearchTime);

		final int ffound = this.found;
		final int funFound = unFound;
		int restant = nbFilms - scannedIndex;
		final int mn;
		// After more than 5 films, the average time per film so far is used. For example, iEstim =
		// 64 over 10 films is 6.4 s per film; 50 films left gives 320 s, shown as 5 min. Before
		// that, 4 s per film is assumed.
		if (scannedIndex > 5) {
			mn = (int) (restant * (iEstim / (double) scannedIndex) / 60D);
		} else {
			mn = (restant * 4) / 60;
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// If the poster cannot be shown it is cleared, and the counters below are still
				// updated.
				try {
					affiche.setAffichePath(fAffiche);
					affiche.resizeAffiche(afficheDim.width, afficheDim.height);
					affiche.repaint();
					repaint();
				} catch (Exception e) {
					affiche.clearAffiche();
				}
				trouves.setText("Films trouvés  :  " + ffound);
				nonTrouves.setText("Films non trouvés  :  " + funFound);
				// restant == 0 is tested before mn == 0, so a finished search shows "0 minute"
				// rather than "less than a minute".
				if (mn > 1)
					estim.setText("Temps restant estimé : " + mn + " minutes");
				else if (mn == 1)
					estim.setText("Temps restant estimé : 1 minute");
				else if (restant == 0)
					estim.setText("Temps restant estimé : 0 minute");
				else if (mn == 0)
					estim.setText("Temps restant estimé : Moins d'une minute");
			}
		});
	}

	public void done() {
		// These two calls run on the calling thread. Only the close operation and the text changes
		// are queued on the event thread.
		parent.setScanning(false);
		parent.printNbElementsIfNecessary();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				parent.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				recherche.setText("Recherche terminée");
				bCancel.setText("Fermer");
			}
		});
	}

	/** Positionne les composants */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The text column starts to the right of the poster, with a margin on each side of it.
		int leftAlign = affiche.getWidth() + 2 * margin;
		recherche.setBounds(leftAlign, margin, getWidth() - leftAlign - margin, recherche.getPreferredSize().height);
		progress.setBounds(leftAlign, recherche.getY() + recherche.getHeight() + margin,
				getWidth() - leftAlign - margin, progress.getPreferredSize().height);

		trouves.setBounds(leftAlign, progress.getY() + progress.getHeight() + 4 * margin, getWidth() - 2 * margin,
				recherche.getHeight());
		nonTrouves.setBounds(leftAlign, trouves.getY() + trouves.getHeight() + margin, getWidth() - 2 * margin,
				recherche.getHeight());
		estim.setBounds(leftAlign, nonTrouves.getY() + nonTrouves.getHeight() + margin, getWidth() - 2 * margin,
				recherche.getHeight());

		bCancel.setBounds(getWidth() - margin - bCancel.getPreferredSize().width, getHeight() - margin
				- bCancel.getPreferredSize().height, bCancel.getPreferredSize().width,
				bCancel.getPreferredSize().height);
	}
}
