/*
 * Builds and shows a modal, scrollable "about" window over the main application frame. The window
 * holds the current version, two read-only contact fields, an image loaded from the classpath and
 * a changelog of release notes. The constructor does all the work. It stacks labels and fixed-size
 * spacers in a vertical BoxLayout panel, wraps the panel in a scroll pane sized from the requested
 * height, packs, centres itself over the owner through setCenteredDialog and only then becomes
 * visible. Because the dialog is modal, that final setVisible call blocks the caller until the
 * window is closed and disposed. The version text is read from VersionManager.AboutVersion.
 */
package telsazo;

import controller.TelsaZoController;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class VersionDialog extends JDialog
{
    /**
     * The height argument sets the window's fixed height, and the width is always 500.
     * controller.telsaZoView must already be showing on screen, because centring reads its screen
     * location, and Component.getLocationOnScreen throws IllegalComponentStateException for a
     * component that is not showing.
     */
    public VersionDialog(TelsaZoController controller, int height)
    {
        // The third argument makes the dialog modal, so the setVisible(true) at the end of this
        // constructor does not return until the user closes the window.
        super(controller.telsaZoView, "A propos de telsaZo ...", true);
        
        // An explicitly set preferred size is returned as is instead of being computed from the
        // children, so pack() later makes the window exactly 500 by height pixels, however long
        // the changelog is. The extra content is reached by scrolling.
        this.setPreferredSize(new Dimension(500, height));
        
        JScrollPane scroller = new JScrollPane();
        scroller.setPreferredSize(this.getPreferredSize());
        // Each arrow click or wheel notch moves the view by 30 pixels, which keeps the long
        // changelog quick to scroll through.
        scroller.getVerticalScrollBar().setUnitIncrement(30);
        // With no horizontal bar, a line wider than the viewport is clipped, not scrolled. Long
        // texts therefore use HTML labels with explicit <br> breaks.
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        JPanel cont = new JPanel();
        // A Y_AXIS BoxLayout places children top to bottom in the order they are added, so the
        // sequence of cont.add calls further down sets the on-screen order, not the order in which
        // the components are declared here.
        cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
        
        JLabel version = new JLabel("Version de telsaZo : " + VersionManager.AboutVersion);
        // The leading <html> switches the JLabel to HTML rendering, which is what makes the <br>
        // tags act as line breaks.
        JLabel questions = new JLabel("<html>J'espère que ce logiciel vous plaira.<br><br>Si vous avez besoin d'aide, vous trouverez des videos,<br>ainsi qu'une section dédiée aux questions :");
        JTextField site = new JTextField("http://www.filmotheque.example");
        // A non-editable text field is used instead of a label because its text can still be
        // selected and copied, while the user cannot change it.
        site.setEditable(false);
        site.setHorizontalAlignment(JTextField.CENTER);
        site.setFont(new Font("Calibri", Font.BOLD, 15));
        // Starts as null and is replaced only if the image below loads without an IOException.
        JLabel paypalImg = null;
        try {
        	// ClassLoader.getResource takes a name with no leading slash and resolves it from the
        	// classpath root, not from this class's package.
        	paypalImg = new JLabel(new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("paypal.png"))));
            // A BoxLayout column can stretch a child up to its maximum size. Capping the height at
            // 28 keeps the image row from growing vertically. The 500 width lets the label span
            // the dialog, so the centre alignment on the next line can take effect.
            paypalImg.setMaximumSize(new Dimension(500, 28));
            paypalImg.setHorizontalAlignment(JLabel.CENTER);
		} catch (IOException e) {
			// On a read failure the stack trace is printed and construction carries on without the
			// image.
			e.printStackTrace();
		}
        JLabel paypal = new JLabel("<html>Aidez-moi à continuer avec un encouragement, un don PayPal (via la droite du site).<br>Aidez-moi à l'améliorer (remarques, idées d'améliorations, bugs, ...) :");
        JTextField mail = new JTextField("bug@filmotheque.example");
        mail.setEditable(false);
        mail.setHorizontalAlignment(JTextField.CENTER);
        mail.setFont(new Font("Calibri", Font.BOLD, 15));
        JLabel develop = new JLabel("Développé par Nomade (Paul MARTIN)");
        
        JLabel funcHead = new JLabel("Les évolutions au cours des différentes versions :");
        // Each changelog line is its own JLabel. They are gathered here and added to the panel
        // later in one loop, which puts a 5-pixel spacer before each one.
        ArrayList<JLabel> functions = new ArrayList<JLabel>();
        
        	
        	// Releases are listed newest first. Each block is a header line, indented bullet
        	// lines, and three empty labels. An empty JLabel has almost no height of its own, so
        	// the extra gap between releases comes from the three 5-pixel spacers that the loop
        	// adds before them, about 15 pixels.
        	functions.add(new JLabel("  •  1.11 :"));
        	functions.add(new JLabel("     ›  Corrections de bugs mineurs"));
        	functions.add(new JLabel("     ›  Améliorations sur l'affichage des jaquettes"));
        	functions.add(new JLabel("     ›  Ajout de BDFCI.info pour la recherche d'informations"));
        	functions.add(new JLabel("     ›  Meilleur support d'IMDb.com pour la recherche d'informations"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.10 :"));
        	functions.add(new JLabel("     ›  Corrections de bugs"));
        	functions.add(new JLabel("     ›  Améliorations (Graphismes plus fluides, diverses options, ...)"));
        	functions.add(new JLabel("     ›  Lancement direct d'un film depuis l'affiche via un double click"));
        	functions.add(new JLabel("     ›  Affichage de la vidéothèque au démarrage du logiciel"));
        	functions.add(new JLabel("     ›  Gestion Multi-Disque"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.9.3 :"));
        	functions.add(new JLabel("     ›  Corrections de bugs"));
        	functions.add(new JLabel("     ›  Changements majeurs sur l'algorithme de recherche d'informations"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.9.2 :"));
        	functions.add(new JLabel("     ›  Correction des problèmes de recherche avec caractères spéciaux"));
        	functions.add(new JLabel("     ›  Correction des problèmes de démarrage sur Mac"));
        	functions.add(new JLabel("     ›  Correction des problèmes de fiches non trouvées malgré les aperçus"));
        	functions.add(new JLabel("     ›  Option pour la recherche automatique lors d'un clic sur un film introuvé"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.9.1 :"));
        	functions.add(new JLabel("     ›  Correction des bugs recensés et améliorations"));
        	functions.add(new JLabel("     ›  Réorganisation des menus pour plus de clareté"));
        	functions.add(new JLabel("     ›  Possibilité de choisir le mode de vue (Pages / Complet)"));
        	functions.add(new JLabel("     ›  Possibilité de choisir le nombre de résultats par pages"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.9 :"));
        	functions.add(new JLabel("     ›  Refonte totale de la base de données"));
        	functions.add(new JLabel("     ›  Refonte de la fonction de recherche"));
        	functions.add(new JLabel("     ›  Refonte de la fenêtre d'édition manuelle"));
        	functions.add(new JLabel("     ›  Optimisation de la fluidité du logiciel"));
        	functions.add(new JLabel("     ›  Mise en place d'un mode \"Lecture seule\""));
        	functions.add(new JLabel("     ›  Ajout d'une fonction de renommage avancé"));
        	functions.add(new JLabel("     ›  Affichage des jaquettes sur plusieurs pages"));
        	functions.add(new JLabel("     ›  Les fichiers SRT sont renommés et déplacés avec les films"));
        	functions.add(new JLabel("     ›  Ajout d'une option de choix de la qualité des jaquettes"));
        	functions.add(new JLabel("     ›  Proposition de plusieurs fiches lors de la recherche d'un film"));
        	functions.add(new JLabel("     ›  Améliorations et corrections de divers bugs"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.8.2 :"));
        	functions.add(new JLabel("     ›  Correction de bugs mineurs"));
        	functions.add(new JLabel("     ›  Correction de bugs dans l'édition manuelle"));
        	functions.add(new JLabel("     ›  Ajout de fonctionnalités dans l'interface"));
        	functions.add(new JLabel("     ›  Chemin du fichier dans la fiche du film"));
        	functions.add(new JLabel("     ›  Affichage des jaquettes pendant les recherches"));
        	functions.add(new JLabel("     ›  Bouton d'accès rapide aux propriétés des films"));
        	functions.add(new JLabel("     ›  Menu du clic droit ajouté à tous les champs de texte"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.8.1 :"));
        	functions.add(new JLabel("     ›  Correction de bugs mineurs"));
        	functions.add(new JLabel("     ›  Correction du bug rendant toutes les recherches infructueuses"));
        	functions.add(new JLabel("     ›  Correction du bug où l'affichage des jaquettes se redimensionne tout seul"));
        	functions.add(new JLabel("     ›  Possibilité de lire un film depuis une vidéothèque importée"));
        	functions.add(new JLabel("     ›  Option \"mots clefs à supprimer\" pour améliorer la recherche"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.8 :"));
        	functions.add(new JLabel("     ›  Correction d'importants bugs"));
        	functions.add(new JLabel("     ›  Ajout de la base de données IMDb.com"));
        	functions.add(new JLabel("     ›  Ajout d'une option \"Supprimer le fichier\" dans le menu"));
        	functions.add(new JLabel("     ›  Ajout d'une option \"Effacer les informations\" dans le click droit"));
        	functions.add(new JLabel("     ›  Ajout d'une option \"Trouver avec\" dans le click droit"));
        	functions.add(new JLabel("     ›  Possibilité de préciser les propriétés du film, ainsi que des commentaires"));
        	functions.add(new JLabel("     ›  Ajout d'une option \"Propriétés\" dans le click droit"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.7.1 :"));
        	functions.add(new JLabel("     ›  Correction des bugs recensés"));
        	functions.add(new JLabel("     ›  Amélioration de la réactivité"));
        	functions.add(new JLabel("     ›  Amélioration de la vitesse de démarrage"));
        	functions.add(new JLabel("     ›  Amélioration de la vitesse de recherche"));
        	functions.add(new JLabel("     ›  Adaptation à la nouvelle interface Allociné"));
        	functions.add(new JLabel("     ›  Option de suppression d'un film depuis le clic droit"));
        	functions.add(new JLabel("     ›  Ajout d'une fonction \"Films à voir\""));
        	functions.add(new JLabel("     ›  Ajout d'une fonction \"Favoris\""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.7 :"));
        	functions.add(new JLabel("     ›  Correction de bugs & améliorations diverses"));
        	functions.add(new JLabel("     ›  Correction de l'important bug de bloquage au démarrage"));
        	functions.add(new JLabel("     ›  Option d'édition de la liste des extensions acceptées"));
        	functions.add(new JLabel("     ›  Option d'édition d'informations groupée"));
        	functions.add(new JLabel("     ›  Option d'ajout de DVD / Blu-Ray"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.6.1 :"));
        	functions.add(new JLabel("     ›  Changement des icônes vu / non vu"));
        	functions.add(new JLabel("     ›  Mise en valeur du titre dans les informations"));
        	functions.add(new JLabel("     ›  Correction du bug sur l'affichage des jaquettes"));
        	functions.add(new JLabel("     ›  Option d'affichage des jaquettes en \"plein écran\""));
        	functions.add(new JLabel("     ›  Affichage des jaquettes des vidéothèques importées"));
        	functions.add(new JLabel("     ›  Correction du bug sur l'impression PDF de la vidéothèque"));
        	functions.add(new JLabel("     ›  Les films déjà vus ne sont plus proposés dans les films au hasard"));
        	functions.add(new JLabel("     ›  Ajout de F1, click droit et menu, pour marquer un film vu / non vu"));
        	functions.add(new JLabel("     ›  Ajout de la bande-annonce dans la fenêtre de choix au hasard"));
        	functions.add(new JLabel("     ›  Correction d'autres bugs"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.6 :"));
        	functions.add(new JLabel("     ›  Correction de bugs & améliorations"));
        	functions.add(new JLabel("     ›  Ajout des catégories vus / non vus"));
        	functions.add(new JLabel("     ›  Affichage des jaquettes pour chaque catégories"));
        	functions.add(new JLabel("     ›  Possibilité de supprimer une vidéothèque importée"));
        	functions.add(new JLabel("     ›  Proposition de films au hasard"));
        	functions.add(new JLabel("     ›  Impression PDF des fiches de film"));
        	functions.add(new JLabel("     ›  Impression PDF de tous les films de la vidéothèque"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.5 :"));
        	functions.add(new JLabel("     ›  Correction de bugs & améliorations"));
        	functions.add(new JLabel("     ›  Optimisation des recherches"));
        	functions.add(new JLabel("     ›  Réorganisation des films par genre"));
        	functions.add(new JLabel("     ›  Paramètres de réglages d'un proxy"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.4 :"));
        	functions.add(new JLabel("     ›  Import / Export de vidéothèques externes"));
        	functions.add(new JLabel("     ›  Choix des différents lecteurs"));
        	functions.add(new JLabel("     ›  Système de vérification des mises à jour"));
        	functions.add(new JLabel("     ›  Choix de l'apparence"));
        	functions.add(new JLabel("     ›  Visualisation des statistiques"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.3 :"));
        	functions.add(new JLabel("     ›  Ajout de Media Player Classic - Home Cinema dans les lecteurs"));
        	functions.add(new JLabel("     ›  Fonction de recherche rapide (titre, nom du fichier, synopsis)"));
        	functions.add(new JLabel("     ›  Possibilité de marquer les films vus / non vus"));
        	functions.add(new JLabel("     ›  Fonction de renommage intelligent des fichiers"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.2 :"));
        	functions.add(new JLabel("     ›  Améliorations diverses"));
        	functions.add(new JLabel("     ›  Possibilité de visionner la bande annonce"));
        	functions.add(new JLabel("     ›  Déduction pertinente du titre du film améliorée"));
        	functions.add(new JLabel("     ›  Les FULL DVD sont listés (dossier avec VIDEO_TS)"));
        	functions.add(new JLabel("     ›  Lancement du film sélectionné avec votre lecteur média préféré"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.1 :"));
        	functions.add(new JLabel("     ›  Affichage du type de public"));
        	functions.add(new JLabel("     ›  Classement par type de public"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	functions.add(new JLabel("  •  1.0 :"));
        	functions.add(new JLabel("     ›  Déduction pertinente du titre du film à partir du nom de fichier"));
        	functions.add(new JLabel("     ›  Recherche automatique des informations"));
        	functions.add(new JLabel("     ›  Classement des films par catégories"));
        	functions.add(new JLabel("     ›  Fonction de recherche d'informations de tous les films"));
        	functions.add(new JLabel("     ›  Edition manuelle des informations d'un film"));
        	functions.add(new JLabel("     ›  Possibilité de masquer des médias (ex : séries, vidéos personnelles)"));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	functions.add(new JLabel(""));
        	
        	
        	
        JLabel copyright = new JLabel("Copyright © 2011-2013  |  telsaZo. Tous droits réservés.");
        
        // From here on, the add order defines the layout. 10-pixel rigid areas separate items
        // inside a group, and 25-pixel ones mark the larger breaks between the header, contact and
        // changelog sections.
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(version);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(develop);
        cont.add(Box.createRigidArea(new Dimension(25, 25)));
        cont.add(questions);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(site);
        // No spacer is inserted here, so the image sits directly under the site field.
        cont.add(paypalImg);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(paypal);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        cont.add(mail);
        cont.add(Box.createRigidArea(new Dimension(25, 25)));
        cont.add(funcHead);
        
        // Every changelog label is preceded by a 5 by 5 spacer, so a block of n labels adds 5n
        // pixels. For example, a header, four bullets and three blanks give 8 labels and 40 pixels
        // of spacing.
        for(JLabel function : functions) {
        	cont.add(Box.createRigidArea(new Dimension(5, 5)));
            cont.add(function);
        }
        
        cont.add(Box.createRigidArea(new Dimension(25, 25)));
        cont.add(copyright);
        cont.add(Box.createRigidArea(new Dimension(10, 10)));
        
        // The panel's preferred height is the sum of all its labels and spacers. Once this is
        // taller than the viewport, the scroll pane's default as-needed policy shows the vertical
        // bar.
        scroller.setViewportView(cont);
        
        // The scroll pane replaces the default content pane, so everything in the dialog body
        // scrolls together.
        this.setContentPane(scroller);
        
        // Closing the window disposes it and releases its native resources. A later request needs
        // a new VersionDialog, which rebuilds all the content.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // pack() must come before centring because setCenteredDialog reads getSize(), which stays
        // 0 by 0 until the window has been laid out.
        this.pack();
        
        this.setCenteredDialog(controller.telsaZoView);
        // Because the dialog is modal, this call blocks until the window closes, so the code that
        // constructed the dialog resumes only after that.
        this.setVisible(true);
    }
    
    /**
     * Places the dialog so its centre lines up with the frame's centre, in screen coordinates. For
     * example, a frame at (100, 50) sized 1000 by 700 and a 500 by 600 dialog give x = (1000 -
     * 500) / 2 + 100 = 350 and y = (700 - 600) / 2 + 50 = 100.
     */
    private void setCenteredDialog(JFrame frame)
    {
        Point topLeft = frame.getLocationOnScreen();
        Dimension parentSize = frame.getSize();
        Dimension mySize = this.getSize();

        int x;
        int y;

        // If the dialog is at least as wide as the frame, the offset would be zero or negative, so
        // the dialog is aligned with the frame's left edge and never starts to the left of it. A
        // width exactly equal to the frame's gives the same x either way.
        if(parentSize.width > mySize.width) x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
        else x = topLeft.x;

        // The same rule applies vertically. A dialog taller than the frame, which can happen when
        // the requested height exceeds the frame's height, starts at the frame's top edge and is
        // not pushed above it.
        if(parentSize.height > mySize.height) y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
        else y = topLeft.y;

        this.setLocation(x, y);
    }
}
