/*
 * These tests cover the film tools: properties, hand editing, single and mass renaming, grouped
 * editing, DVD entries, quick search, the random pick and reorganisation by genre. start turns
 * automatic search off, so a film becomes found only through found, which passes a hand-built
 * InfoArchitecture to addFilmToDatabase. infos and props bypass the view: each wraps the model's
 * first SQL parser, opens a connection, reads or writes one film's record and closes the
 * connection before returning. Dialogs are opened by clicking their button through TestUtils.later
 * and then caught with waitFor, and some tests restart with TelsaZo.start to check that stored
 * data persists.
 */
package view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.collections.PropertiesArchitecture;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import telsazo.TelsaZo;
import telsazo.TestUtils;
import view.panels.EditableDescPan;
import view.panels.EditableInfoPan;
import view.panels.RenamePan;

public class FilmToolsTest {

	private static MyVideotheque v(TelsaZoController c) {
		// All tests work on the videotheque at index 0.
		return c.treeController.getVideotheque(0);
	}

	private static TelsaZoController start(String... files) throws Exception {
		TelsaZoController c = TestUtils.start(files);
		// Automatic search is turned off so that no lookup changes a film's found state behind the
		// test; found is the only way a film gets details.
		c.configController.setAutomaticSearch(false);
		return c;
	}

	//Le film devient trouvé, sans le web
	private static void found(TelsaZoController c, String file, String titre, String genre, String synopsis) throws Exception {
		InfoArchitecture i = new InfoArchitecture();
		i.titre = titre;
		i.genre = genre;
		i.synopsis = synopsis;
		// The record is added to videotheque 0 on the event thread, with the given file name as
		// key and the title passed both as a separate argument and inside the info.
		TestUtils.onEdt(() -> c.addFilmToDatabase(v(c), 0, file, "", titre, i));
	}

	private static void select(TelsaZoController c, String name) throws Exception {
		TestUtils.onEdt(() -> c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(
				new TreePath(c.treeController.getNodeNamed(v(c).tous, name).getPath())));
		// Selection is applied on the event thread, so the helper polls until the controller
		// reports the selected file name before the test goes on.
		TestUtils.waitUntil(() -> name.equals(c.getSelectedFilename()));
	}

	private static boolean shows(Container p, String text) {
		// Only direct children are scanned, and a label must match the text exactly; labels nested
		// deeper are not found.
		for (Component x : p.getComponents())
			if (x instanceof JLabel && text.equals(((JLabel) x).getText()))
				return true;
		return false;
	}

	private static InfoArchitecture infos(TelsaZoController c, String file) {
		// A new parser is built from the model's first database parser and given its own
		// connection, which is closed before the record is returned.
		ParserDatabaseSQL db = new ParserDatabaseSQL(c.telsaZoModel.parserDatabase.get(0));
		SQLTools t = db.connect();
		InfoArchitecture i = db.getInfosOf(t, file);
		db.close(t);
		return i;
	}

	private static PropertiesArchitecture props(TelsaZoController c, String file, PropertiesArchitecture toAdd) {
		ParserPropertiesSQL p = new ParserPropertiesSQL(c.telsaZoModel.parserProperties.get(0));
		SQLTools t = p.connect();
		// A null toAdd makes this a plain read; otherwise the properties are written first and
		// then read back from the same connection.
		if (toAdd != null)
			p.AddFilm(t, file, toAdd);
		PropertiesArchitecture retour = p.getProperties(t, file);
		p.close(t);
		return retour;
	}

	//Les propriétés saisies s'affichent sur la fiche, restent après un redémarrage, et ne sont que lues en lecture seule
	@Test
	public void lesProprietesSAffichentEtDurentApresUnRedemarrage() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		select(c, "Matrix.avi");
		// The click goes through later so the test thread isn't blocked while the dialog is open;
		// waitFor then returns the dialog instance.
		TestUtils.later(() -> c.telsaZoView.commandPan.bProperties.doClick());
		PropertiesDialog d = TestUtils.waitFor(PropertiesDialog.class);
		TestUtils.onEdt(() -> {
			d.tVideo.setText("DivX 720p");
			d.tCommentaires.setText("Copie perso");
			d.buttonPan.bValidate.doClick();
		});
		// The properties panel of the film's sheet is polled until a label shows the value just
		// saved.
		TestUtils.waitUntil(() -> shows(c.telsaZoView.descPan.getAffSynPan().getPropertiesPan(), "DivX 720p"));

		TestUtils.onEdt(c::close);
		TelsaZoController c2 = TelsaZo.start();
		// Read-only is switched on in the restarted controller before the dialog opens, so the
		// dialog must come up with uneditable fields and a hidden validate button.
		c2.configController.setReadOnly(true);
		select(c2, "Matrix.avi");
		TestUtils.later(() -> c2.telsaZoView.commandPan.bProperties.doClick());
		PropertiesDialog r = TestUtils.waitFor(PropertiesDialog.class);
		// Both saved values are joined with a slash so that one assertion checks that they both
		// came back after the restart.
		assertEquals("DivX 720p / Copie perso", r.tVideo.getText() + " / " + r.tCommentaires.getText());
		assertFalse(r.tVideo.isEditable() || r.tCommentaires.isEditable() || r.buttonPan.bValidate.isVisible());
		TestUtils.onEdt(r::dispose);
	}

	//Un film introuvé édité à la main devient trouvé, dans son genre ; une nouvelle édition part de sa fiche (date, durée et notes comprises) et le déplace, sans que le type de public vide compte deux fois
	@Test
	public void editerAMainUnFilmIntrouveLeRendTrouve() throws Exception {
		TelsaZoController c = start("Amelie.avi");
		// Two passes: the first turns the unfound film into a Comédie, the second reopens the
		// editor and moves it to Romance.
		for (String genre : new String[] { "Comédie", "Romance" }) {
			select(c, "Amelie.avi");
			TestUtils.later(() -> c.telsaZoView.filmsDisposPan.edition.bEdit.doClick());
			EditableDescDialog d = TestUtils.waitFor(EditableDescDialog.class);
			EditableInfoPan p = d.descPan.getInfoPan();
			// On the first pass the film is unfound and shows Genre inconnu; on the second the
			// editor must start from the stored sheet and show Comédie.
			assertEquals(genre.equals("Comédie") ? "Genre inconnu" : "Comédie", p.getGenre());
			TestUtils.onEdt(() -> {
				p.setTitre("Amélie");
				p.setGenre(genre);
				// Date, duration and ratings are typed only on the first pass, so the final check
				// proves the second edit kept them.
				if (genre.equals("Comédie")) {
					p.setDateDeSortie("07 Juin 2001");
					p.setDuree("2h05min");
					p.setNotePresse("8 / 10");
					p.setNoteSpectateurs("7 / 10");
				}
				d.buttonPan.bValidate.doClick();
			});
			// The genre node must hold exactly one child, named after the genre just chosen, so
			// the film has left its old genre.
			TestUtils.waitUntil(() -> TestUtils.children(v(c).genre).equals(genre));
		}
		InfoArchitecture i = infos(c, "Amelie.avi");
		// Values come back in stored form: the typed date 07 Juin 2001 reads back as 7 Juin 2001,
		// and the rating 8 / 10 reads back as 8,0 / 10.
		assertEquals("Amélie 7 Juin 2001 2h05min 8,0 / 10 7,0 / 10", i.titre + " " + i.dateDeSortie + " " + i.duree + " " + i.notePresse + " " + i.noteSpec);
		// The public-type node's first child is the empty public type followed by its count; after
		// two edits the count must be 1, not 2.
		assertEquals(" (1)", v(c).publicType.getChildAt(0).toString());
		assertEquals("Amelie.avi", TestUtils.children((DefaultMutableTreeNode) v(c).genre.getChildAt(0)));
		assertEquals("Amelie.avi", TestUtils.children(v(c).trouves));
		// A film that was found and edited leaves the introuves node empty, so children returns an
		// empty string.
		assertEquals("", TestUtils.children(v(c).introuves));
	}

	//"Renommer" propose le nom du motif, renomme le film et son .srt en gardant ses marques ; un nom pris est refusé, ou reçoit un compteur après son année
	@Test
	public void renommerSuitLaStructureGardeLesMarquesEtRefuseUnNomPris() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Matrix.srt", "Amelie.avi");
		found(c, "Matrix.avi", "The Matrix", "SF", "");
		select(c, "Matrix.avi");
		// Favourite and seen are toggled through the controller, and a video property is stored
		// straight into SQL, so the rename can be checked to carry all three along.
		TestUtils.onEdt(() -> c.ToogleFav(c.telsaZoView.descPan.getInfoPan()));
		TestUtils.onEdt(() -> c.ToogleVu(c.telsaZoView.descPan.getInfoPan()));
		PropertiesArchitecture pa = new PropertiesArchitecture();
		pa.video = "DivX";
		props(c, "Matrix.avi", pa);

		TestUtils.later(() -> c.telsaZoView.commandPan.bRename.doClick());
		RenameDialog d = TestUtils.waitFor(RenameDialog.class);
		RenamePan p = TestUtils.find(d, RenamePan.class);
		// The proposed name is built from the film's title through the rename pattern.
		assertEquals("The Matrix", p.tNewName.getText());
		TestUtils.onEdt(() -> TestUtils.click(d, "Renommer le fichier"));
		TestUtils.waitUntil(() -> !d.isShowing());
		// The .srt sharing the film's base name is renamed along with it, and neither old file
		// remains.
		assertTrue(new File("The Matrix.avi").exists() && new File("The Matrix.srt").exists());
		assertFalse(new File("Matrix.avi").exists() || new File("Matrix.srt").exists());
		// Favourite, seen and properties are keyed by file name, so they must follow the new name.
		assertTrue(c.isFilmFav("The Matrix.avi", 0) && c.isFilmVu("The Matrix.avi", 0));
		assertEquals("DivX", props(c, "The Matrix.avi", null).video);

		select(c, "The Matrix.avi");
		TestUtils.later(() -> c.telsaZoView.commandPan.bRename.doClick());
		RenameDialog d2 = TestUtils.waitFor(RenameDialog.class);
		RenamePan p2 = TestUtils.find(d2, RenamePan.class);
		TestUtils.onEdt(() -> {
			p2.tNewName.setText("Amelie");
			TestUtils.click(d2, "Renommer le fichier");
		});
		// Amelie.avi already exists, so the rename is refused with an error label, the dialog
		// stays open and both files are left as they were.
		assertTrue(shows(p2, "Nom de fichier déjà existant ou caractère incorrect"));
		assertTrue(d2.isShowing() && new File("The Matrix.avi").exists() && new File("Amelie.avi").exists());
		TestUtils.onEdt(d2::dispose);

		//Un nom pris qui finit par une année la garde et reçoit un compteur
		assertTrue(new File("Matrix (1999).avi").createNewFile());
		found(c, "Amelie.avi", "Matrix (1999)", "", "");
		select(c, "Amelie.avi");
		TestUtils.later(() -> c.telsaZoView.commandPan.bRename.doClick());
		RenameDialog d3 = TestUtils.waitFor(RenameDialog.class);
		// The counter goes after the year instead of replacing it: Matrix (1999) becomes Matrix
		// (1999)(1).
		assertEquals("Matrix (1999)(1)", TestUtils.find(d3, RenamePan.class).tNewName.getText());
		TestUtils.onEdt(d3::dispose);
	}

	//Le renommage de masse liste chaque film avec le nom du motif (vide et décoché s'il est introuvé) et renomme les cochés
	@Test
	public void leRenommageDeMasseRenommeLesFilmsCoches() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Matrix.srt", "Amelie.avi");
		found(c, "Matrix.avi", "The Matrix", "SF", "");
		TestUtils.later(() -> c.telsaZoView.menu.fichier.massRename.doClick());
		GroupedRenameDialog d = TestUtils.waitFor(GroupedRenameDialog.class);
		JTable t = TestUtils.find(d, JTable.class);
		String rows = "";
		for (int i = 0; i < t.getRowCount(); i++)
			rows += t.getValueAt(i, 0) + " " + t.getValueAt(i, 1) + " > " + t.getValueAt(i, 2) + "; ";
		// Each row reads checkbox, current name and proposed name; the unfound Amelie.avi is
		// unchecked with an empty proposal, and Matrix.avi is checked with The Matrix.
		assertEquals("false Amelie.avi > ; true Matrix.avi > The Matrix; ", rows);
		TestUtils.onEdt(() -> TestUtils.click(d, "Renommer les fichiers"));
		// Only checked rows are renamed, so Amelie.avi keeps its name while Matrix and its .srt
		// become The Matrix.
		assertTrue(new File("The Matrix.avi").exists() && new File("The Matrix.srt").exists() && new File("Amelie.avi").exists());
	}

	//L'édition groupée donne un synopsis et une affiche aux médias sélectionnés
	@Test
	public void lEditionGroupeeDonneUnSynopsisEtUneAfficheAuxFilmsChoisis() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Amelie.avi", "Alien.avi");
		File poster = new File("poster.png").getAbsoluteFile();
		// A 20 by 30 RGB image is written as a real PNG so the poster can be read as an image.
		ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", poster);
		TestUtils.later(() -> c.telsaZoView.menu.settings.groupedEdit.doClick());
		GroupEditionDialog d = TestUtils.waitFor(GroupEditionDialog.class);
		TestUtils.onEdt(() -> {
			// Indices 1 and 2 are Amelie.avi and Matrix.avi, as the loop below checks; Alien.avi
			// at index 0 is left out.
			TestUtils.find(d, JList.class).setSelectedIndices(new int[] { 1, 2 });
			EditableDescPan e = TestUtils.find(d, EditableDescPan.class);
			e.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().setText("Un film culte");
			e.setAffiche(poster.getPath());
			d.buttonPan.bValidate.doClick();
		});
		for (String film : new String[] { "Amelie.avi", "Matrix.avi" }) {
			assertEquals("Un film culte", infos(c, film).synopsis);
			// The stored poster path must point to a file that exists.
			assertTrue(new File(infos(c, film).affiche).exists());
		}
		// The film not selected keeps an empty synopsis.
		assertEquals("", infos(c, "Alien.avi").synopsis);
		TestUtils.onEdt(d::dispose);
	}

	//Un DVD ajouté est listé mais ne se lit pas, ni depuis la fenêtre ni depuis le film au hasard
	@Test
	public void unDVDAjouteEstListeMaisPasLisible() throws Exception {
		TelsaZoController c = start();
		TestUtils.later(() -> c.telsaZoView.menu.fichier.addDVD.doClick());
		DVDCreatorDialog d = TestUtils.waitFor(DVDCreatorDialog.class);
		TestUtils.onEdt(() -> {
			d.tTitre.setText("Alien");
			d.cbType.setSelectedItem("Blu-Ray");
			d.buttonPan.bValidate.doClick();
		});
		// Choosing Blu-Ray makes the dialog create the file under TelsaZoMedia with the .bluray
		// extension.
		assertTrue(new File("TelsaZoMedia/Alien.bluray").exists());
		select(c, "Alien.bluray");
		// A DVD entry is listed and selectable, but the play button is disabled for it.
		assertFalse(c.telsaZoView.commandPan.bPlay.isEnabled());
		// The entry is made found so that the random pick has a candidate, and the proposal's
		// validate button must still be disabled for it.
		found(c, "Alien.bluray", "Alien", "SF", "");
		TestUtils.later(() -> c.telsaZoView.menu.options.auHasard.doClick());
		ProposalDialog p = TestUtils.waitFor(ProposalDialog.class);
		assertFalse(p.buttonPan.bValidate.isEnabled());
		TestUtils.onEdt(p::dispose);
	}

	//La recherche rapide porte sur le titre, le nom du fichier et le synopsis ; le film choisi est sélectionné
	@Test
	public void rechercherParcourtTitreFichierEtSynopsisEtSelectionneLeChoix() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Amelie.avi", "Alien.avi");
		found(c, "Amelie.avi", "Le Fabuleux Destin", "Comédie", "Une serveuse de Montmartre");
		TestUtils.later(() -> c.telsaZoView.menu.options.search.doClick());
		FindDialog d = TestUtils.waitFor(FindDialog.class);
		String found = "";
		// MAT matches the file name regardless of case, fabuleux the title and montmartre the
		// synopsis; each must give exactly one result, already selected.
		for (String text : new String[] { "MAT", "fabuleux", "montmartre" }) {
			TestUtils.onEdt(() -> d.tSearch.setText(text));
			// Results are read right after the text is set on the event thread, so the list must
			// update as the text changes.
			found += d.results.getModel().getSize() + " " + d.results.getSelectedValue() + "; ";
		}
		assertEquals("1 Matrix.avi; 1 Amelie.avi; 1 Amelie.avi; ", found);
		TestUtils.onEdt(() -> d.buttonPan.bValidate.doClick());
		// Validating the search must select the chosen film in the main tree.
		TestUtils.waitUntil(() -> "Amelie.avi".equals(c.getSelectedFilename()));
	}

	//Le film au hasard est un film non vu ; son favori passe par le contrôleur
	@Test
	public void leFilmAuHasardEstNonVuEtPeutDevenirFavori() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Amelie.avi");
		found(c, "Matrix.avi", "The Matrix", "SF", "");
		found(c, "Amelie.avi", "Amélie", "Comédie", "");
		select(c, "Amelie.avi");
		// Amelie.avi is marked seen, which leaves Matrix.avi as the only unseen found film, so the
		// random pick must choose it.
		TestUtils.onEdt(() -> c.ToogleVu(c.telsaZoView.descPan.getInfoPan()));
		TestUtils.later(() -> c.telsaZoView.menu.options.auHasard.doClick());
		ProposalDialog d = TestUtils.waitFor(ProposalDialog.class);
		TestUtils.waitUntil(() -> "Matrix.avi".equals(c.getSelectedFilename()));
		JLabel fav = d.descPan.getInfoPan().getFav();
		TestUtils.onEdt(() -> {
			for (MouseListener l : fav.getMouseListeners())
				l.mouseReleased(new MouseEvent(fav, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		});
		assertTrue(c.isFilmFav("Matrix.avi", 0));
		TestUtils.onEdt(d::dispose);
	}

	//La réorganisation range les films et leur .srt dans MyMovies/<genre>/, d'où ils se lisent encore
	@Test
	public void reorganiserRangeFilmsEtSousTitresParGenre() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Matrix.srt");
		found(c, "Matrix.avi", "The Matrix", "Science-Fiction", "");
		TestUtils.later(() -> c.telsaZoView.menu.fichier.reorganise.doClick());
		// The reorganise action asks for confirmation first, answered here with the localized Yes.
		TestUtils.answer(UIManager.getString("OptionPane.yesButtonText"));
		TestUtils.waitUntil(() -> new File("MyMovies/Science-Fiction/Matrix.avi").exists());
		assertTrue(new File("MyMovies/Science-Fiction/Matrix.srt").exists());
		// The tree's stored path must point to the moved file, so the film can still be played
		// from its new place.
		assertTrue(new File(c.treeController.getPathOf("Matrix.avi")).exists());
	}
}
