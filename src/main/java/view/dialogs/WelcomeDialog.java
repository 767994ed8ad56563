/*
 * Displays a fixed HTML getting-started guide in a read-only, scrollable editor pane with a single
 * Close button. The dialog is centred over the main frame from its preferred size and is modal, so
 * the constructor returns only once the dialog is closed. actionPerformed disposes whatever the
 * event source, since the Close button is the only one with a listener.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import view.panels.ButtonPan;

//Premiers pas : un court guide des fonctions de telsaZo
public class WelcomeDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Rendered by Swing's HTML support, which handles only simple markup. The text keeps to
	 * headings, paragraphs, lists, bold and italic, and writes ">" in the menu paths as an entity.
	 */
	private static final String guide = "<html><body style='font-family:sans-serif; padding:5px'>"
			+ "<h2>Bienvenue dans telsaZo</h2>"
			+ "<p>telsaZo liste les films du dossier où il est lancé (et de ses sous-dossiers), "
			+ "cherche leurs informations sur Internet et les range dans votre vidéothèque.</p>"
			+ "<h3>La vidéothèque</h3><ul>"
			+ "<li><b>Tous</b> : tous vos films ; <b>Trouvés</b> / <b>Introuvés</b> : avec ou sans informations.</li>"
			+ "<li><b>Vus</b>, <b>Non vus</b>, <b>Favoris</b>, <b>A voir</b> : marquez un film avec F1, F2 et F3.</li>"
			+ "<li><b>Genres</b>, <b>Réalisateurs</b>, <b>Années</b>, <b>Public</b>, <b>Notes</b>, <b>Durées</b> : vos films classés.</li></ul>"
			+ "<h3>Un film</h3><ul>"
			+ "<li>Cliquez un film : sa fiche s'affiche ; s'il est introuvé, telsaZo le cherche (Allociné, IMDb.com ou BDFCI.info, menu <i>Options &gt; Trouver avec</i>).</li>"
			+ "<li><b>Lire avec ...</b> lance le film avec votre lecteur (menu <i>Paramètres &gt; Lecteurs</i>).</li>"
			+ "<li>Le clic droit : lire avec un autre lecteur, chercher à nouveau, renommer, cacher ou supprimer le fichier, ses propriétés.</li>"
			+ "<li>Si une fiche est fausse, le cadre <b>Edition</b> permet de chercher avec un autre titre, de donner le lien de la fiche ou d'éditer les informations à la main.</li></ul>"
			+ "<h3>Les menus</h3><ul>"
			+ "<li><b>Fichier</b> : ajouter un DVD/Blu-Ray, définir les dossiers à synchroniser, importer ou exporter une vidéothèque, imprimer en PDF, réorganiser les films par genre.</li>"
			+ "<li><b>Options</b> : rafraîchir (F5), rechercher (Ctrl+F), film au hasard (Ctrl+H), trouver tout, statistiques.</li>"
			+ "<li><b>Paramètres</b> : mode lecture seule (protégé par un mot de passe), extensions acceptées, mots clefs à supprimer, structure de renommage, fichiers cachés, édition groupée, proxy.</li>"
			+ "<li><b>Affichage</b> : jaquettes, vue paginée, apparence.</li></ul>"
			+ "</body></html>";

	public ButtonPan buttonPan;

	public WelcomeDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Premiers pas", true);
		setPreferredSize(new Dimension(550, 500));
		// Centring example: a 1000x700 frame at (50,40) and the 550x500 dialog give (500-275+50,
		// 350-250+40) = (275, 140).
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		JEditorPane text = new JEditorPane("text/html", guide);
		text.setEditable(false);
		// Putting the caret at 0 makes the scroll pane open at the top of the guide.
		text.setCaretPosition(0);

		buttonPan = new ButtonPan();
		buttonPan.bCancel.setText("Fermer");
		buttonPan.bCancel.addActionListener(this);
		// The Validate button is hidden rather than removed, and it gets no listener.
		buttonPan.bValidate.setVisible(false);

		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Every event closes the dialog.
		dispose();
	}
}
