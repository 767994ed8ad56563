package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.swing.JDialog;
import javax.swing.JFrame;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import telsazo.listeners.MyInformationListener;
import view.panels.FindAllPan;

/**
 * Recherche, sans demande de choix, des informations de tous les films introuvés d'une vidéothèque,
 * sur la base de recherche par défaut, un film après l'autre.
 */
public class FindAllDialog extends JDialog implements ActionListener, MyInformationListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private MyVideotheque v;
	private int videothequeIndex;
	private FindAllPan findAllPan;

	/** Vrai pendant la recherche */
	private volatile boolean scanning;

	/** Le fichier recherché en cours, et le signal de la fin de sa recherche */
	private volatile String filename;
	/**
	 * Starts with no permits: findAll blocks on acquire until searchFinished or a cancel releases
	 * one.
	 */
	private Semaphore searchDone = new Semaphore(0);

	public FindAllDialog(TelsaZoController controller, int videothequeIndex) {
		super(controller.telsaZoView, "Recherche de tous les films ...", true);
		this.controller = controller;
		this.videothequeIndex = videothequeIndex;
		v = controller.treeController.getVideotheque(videothequeIndex);

		setPreferredSize(new Dimension(500, 240));
		setSize(getPreferredSize());
		setCenteredDialog(controller.telsaZoView);

		findAllPan = new FindAllPan(this);
		findAllPan.bCancel.addActionListener(this);
		getContentPane().add(findAllPan, BorderLayout.CENTER);
		// The window closes only through the button, so a cancel always passes through
		// actionPerformed.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// The listener is registered and scanning set before the thread starts, so events from the
		// first search are not missed.
		controller.addSearchListener(this);
		setScanning(true);
		new Thread() {
			@Override
			public void run() {
				findAll();
			}
		}.start();
		// Modal: this call blocks until dispose, while findAll runs on its own thread.
		setVisible(true);
	}

	/** Recherche les films introuvés un par un */
	private void findAll() {
		ArrayList<String> films = controller.treeController.getAllFilmsIntrouves(v, videothequeIndex);
		findAllPan.setNbFilms(films.size());
		for (String film : films) {
			// Checked before each film. A cancel during a search takes effect once that search
			// releases the semaphore.
			if (!scanning)
				return;
			// Set before the search starts so searchFinished can match the event to this film.
			filename = film;
			findAllPan.NextSearch(film);
			controller.findInfoOnline(v, videothequeIndex, film, film, true, true,
					controller.configController.getDefaultSearchBase(),
					controller.configController.getKeywordsDeleted());
			try {
				// Waits for this film's search to end, so searches run one after another.
				searchDone.acquire();
			} catch (InterruptedException e) {
				return;
			}
		}
		// Null stops searchSucceeded from reporting after the loop.
		filename = null;
		// After a cancel, the panel is not marked done.
		if (scanning)
			findAllPan.done();
	}

	public void setScanning(boolean b) {
		scanning = b;
	}

	/** Remet à jour le nombre d'éléments des noeuds s'ils sont affichés */
	public void printNbElementsIfNecessary() {
		if (controller.telsaZoModel.printNbElements)
			controller.telsaZoView.updateFilmTree();
	}

	@Override
	public void searchSucceeded(boolean succeeded, String affiche) {
		if (scanning && filename != null)
			findAllPan.filmFound(succeeded, affiche);
	}

	@Override
	public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex, String filename,
			boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext) {
		// Only the end of the current film's find-all search counts; events from other searches
		// leave the semaphore as it is.
		if (scanning && findAllContext && filename.equals(this.filename))
			searchDone.release();
	}

	/** Annuler : arrête la recherche ; Fermer : ferme la fenêtre */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (scanning) {
			setScanning(false);
			controller.cancelSearches();
			// Frees findAll if it is waiting, so the thread sees scanning false and returns.
			searchDone.release();
		}
		dispose();
	}

	/** Les films trouvés ne quittent les introuvés qu'à la fermeture : l'arbre est alors reconstruit */
	@Override
	public void dispose() {
		// The listener is removed first so late search events do not reach a closed dialog.
		controller.removeSearchListener(this);
		super.dispose();
		controller.refreshController.refreshTree(controller, v, videothequeIndex);
		printNbElementsIfNecessary();
	}

	private void setCenteredDialog(JFrame frame) {
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = getSize();

		int x;
		// Centred when the dialog is smaller, e.g. frame 800 and dialog 500 give x = left + 150.
		// Otherwise it aligns to the frame's edge.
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
