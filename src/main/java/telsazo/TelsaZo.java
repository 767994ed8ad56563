/*
 * Starts the program on the videotheque in the current folder. start prepares the folders and
 * model. Then, on the event thread, it applies the saved look and feel, builds the controller and
 * shows the window, and only returns once all of that is done. main then updates the keys and
 * sends the instance id. After that it may check for a new version, waiting for it, and may queue
 * a film proposal.
 */
package telsazo;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import controller.TelsaZoController;
import model.TelsaZoModel;
import model.sqlParsers.ParserConfigSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import view.dialogs.ProposalDialog;

//Lance telsaZo sur la vidéothèque du dossier courant
public class TelsaZo {

	/**
	 * Assigned inside the Swing task in start; main reads it only after start returns.
	 */
	public static TelsaZoController controller;

	public static void main(String[] args) throws InterruptedException, InvocationTargetException {
		start();
		// Runs on the main thread after the window is already visible.
		controller.updateAllocineKeys();
		controller.sendInstanceGuid();
		if (controller.configController.getAutomaticUpdateSearch()) {
			// invokeAndWait runs the version check on the event thread and waits for it to finish,
			// so the proposal below is only queued afterwards.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					controller.checkNewVersion();
				}
			});
		}
		if (controller.isProposalActivated()) {
			// invokeLater queues the proposal dialog behind anything already pending on the event
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					controller.proposeAMovie(controller.telsaZoView, new ProposalDialog(controller));
				}
			});
		}
	}

	//Crée les données, applique l'apparence enregistrée et affiche la fenêtre
	public static TelsaZoController start() throws InterruptedException, InvocationTargetException {
		FileUtils.createTelsaZoArborescence();
		final TelsaZoModel model = new TelsaZoModel();
		// Waits for the Swing work to finish, so controller is set before start returns it.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				ParserConfigSQL pConfig = new ParserConfigSQL(model.parserConfig.get(0));
				SQLTools tools = pConfig.connect();
				String laf = pConfig.getLaf(tools);
				pConfig.close(tools);
				try {
					// The look and feel is set before the controller builds its view, so the new
					// components use it; if it fails, the default stays.
					UIManager.setLookAndFeel(laf);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Index 0 is the active videotheque.
				controller = new TelsaZoController(model, 0, 0);
				// In read-only mode the menu and right-click menu are switched to their read-only
				// versions before the window is shown.
				if (controller.configController.getReadOnly()) {
					controller.setReadOnlyMenu();
					controller.setReadOnlyRightClick();
				}
				controller.display();
			}
		});
		return controller;
	}
}
