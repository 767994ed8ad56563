/*
 * These tests cover the settings dialogs: players, allowed extensions, deleted keywords, rename
 * pattern, read-only password, mapped directories, blacklist, look and feel and the help guide.
 * open clicks a menu item through TestUtils.later and waits for the dialog window of the given
 * class, as a user would open it. As in the film tool tests, start turns automatic search off and
 * select waits until the controller reports the selection. Some tests close the controller and
 * call TelsaZo.start to check that a setting is stored, and refresh clicks the refresh menu item
 * so the tree picks up changed settings.
 */
package view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.junit.Test;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import telsazo.TelsaZo;
import telsazo.TestUtils;
import view.panels.RenamePan;

public class SettingsDialogsTest {

	private static TelsaZoController start(String... files) throws Exception {
		TelsaZoController c = TestUtils.start(files);
		c.configController.setAutomaticSearch(false);
		return c;
	}

	private static MyVideotheque v(TelsaZoController c) {
		return c.treeController.getVideotheque(0);
	}

	//Ouvre le dialogue par son menu, comme l'utilisateur
	private static <T extends java.awt.Window> T open(AbstractButton item, Class<T> type) throws Exception {
		// later keeps the test thread free while the dialog is open; waitFor returns the window
		// instance once it appears.
		TestUtils.later(item::doClick);
		return TestUtils.waitFor(type);
	}

	private static void select(TelsaZoController c, String name) throws Exception {
		TestUtils.onEdt(() -> c.telsaZoView.filmsDisposPan.filmsDispos.tree.setSelectionPath(
				new TreePath(c.treeController.getNodeNamed(v(c).tous, name).getPath())));
		TestUtils.waitUntil(() -> name.equals(c.getSelectedFilename()));
	}

	private static void refresh(TelsaZoController c) throws Exception {
		TestUtils.onEdt(c.telsaZoView.menu.options.refresh::doClick);
	}

	//Un lecteur ajouté et mis par défaut lit le film et apparaît dans "Lire avec ..."
	@Test
	public void leLecteurAjouteParDefautLitLeFilm() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		File player = new File("lecteur.sh");
		// The script writes its first argument to joue.txt, so the test can read back which path
		// the player was given; it needs /bin/sh.
		Files.write(player.toPath(), "#!/bin/sh\necho \"$1\" > joue.txt\n".getBytes());
		player.setExecutable(true);

		PlayersDialog d = open(c.telsaZoView.menu.settings.players, PlayersDialog.class);
		TestUtils.onEdt(() -> {
			d.tName.setText("MonLecteur");
			d.tPath.setText(player.getAbsolutePath());
			d.bAdd.doClick();
			d.bDefault.doClick();
			d.buttonPan.bValidate.doClick();
		});
		// Once the new player is the default, the play button is relabelled with its name.
		TestUtils.waitUntil(() -> "Lire avec MonLecteur".equals(c.telsaZoView.commandPan.bPlay.getText()));
		assertTrue(c.telsaZoView.menu.fichier.playFilm.isVisible());
		ArrayList<String> with = new ArrayList<String>();
		// The play-with submenu of the film's context menu is collected item by item to check it
		// lists only the new player.
		for (int i = 0; i < c.telsaZoView.clickFilmMenu.playWith.getItemCount(); i++)
			with.add(((JMenuItem) c.telsaZoView.clickFilmMenu.playWith.getMenuComponent(i)).getText());
		assertEquals("[MonLecteur]", with.toString());

		select(c, "Matrix.avi");
		TestUtils.onEdt(c.telsaZoView.commandPan.bPlay::doClick);
		File played = new File("joue.txt");
		// The player runs as a separate process, so the test polls until joue.txt has content.
		TestUtils.waitUntil(() -> played.length() > 0);
		// trim removes the newline that echo adds after the path.
		assertEquals(new File("Matrix.avi").getAbsolutePath(), new String(Files.readAllBytes(played.toPath())).trim());
	}

	//Ajouter .txt liste les fichiers texte après un rafraîchissement, le retirer les cache
	@Test
	public void uneExtensionAjouteeListeSesFichiers() throws Exception {
		TelsaZoController c = start("Matrix.avi", "notes.txt");
		ExtensionsDialog d = open(c.telsaZoView.menu.settings.allowedExs, ExtensionsDialog.class);
		TestUtils.onEdt(() -> {
			d.tExtension.setText("txt");
			d.bAdd.doClick();
			d.buttonPan.bValidate.doClick();
		});
		refresh(c);
		// The new extension only takes effect after the refresh; children joins the names with a
		// comma and a space.
		assertEquals("Matrix.avi, notes.txt", TestUtils.children(v(c).tous));

		ExtensionsDialog r = open(c.telsaZoView.menu.settings.allowedExs, ExtensionsDialog.class);
		TestUtils.onEdt(() -> {
			// The entry typed as txt is listed as .txt, so it is selected by that value.
			r.lsExtensions.setSelectedValue(".txt", false);
			r.bRemove.doClick();
			r.buttonPan.bValidate.doClick();
		});
		refresh(c);
		assertEquals("Matrix.avi", TestUtils.children(v(c).tous));
	}

	//Les mots clefs saisis sont retirés des noms de fichiers par le filtre avancé ; tous retirés, il n'en reste aucun
	@Test
	public void lesMotsClefsSontRetiresAvantLaRecherche() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		KeywordsDialog d = open(c.telsaZoView.menu.settings.deletedKeywords, KeywordsDialog.class);
		TestUtils.onEdt(() -> {
			d.tKeyword.setText("MULTI");
			d.bAdd.doClick();
			d.buttonPan.bValidate.doClick();
		});
		// With MULTI deleted, the advanced filter strips it from the name and lowercases the rest,
		// leaving matrix once spaces are trimmed.
		assertEquals("matrix", c.findTitleAdvanced("Matrix.MULTI.avi", c.configController.getKeywordsDeleted()).trim());

		KeywordsDialog r = open(c.telsaZoView.menu.settings.deletedKeywords, KeywordsDialog.class);
		TestUtils.onEdt(() -> {
			r.lsKeywords.setSelectedIndex(0);
			r.bRemove.doClick();
			r.buttonPan.bValidate.doClick();
		});
		// Once the last keyword is removed, the getter returns null, not an empty list.
		assertEquals(null, c.configController.getKeywordsDeleted());
	}

	//Le modèle choisi depuis le renommage donne aussitôt le nouveau nom proposé, sans compter le fichier du film comme un nom pris
	@Test
	public void laStructureDeRenommageDonneLeNomPropose() throws Exception {
		TelsaZoController c = start("Matrix (1999).avi");
		InfoArchitecture i = new InfoArchitecture();
		i.titre = "Matrix";
		i.anneeDeSortie = "1999";
		// The release year is stored so the pattern field anneeDeSortie has a value to insert.
		TestUtils.onEdt(() -> c.addFilmToDatabase(v(c), 0, "Matrix (1999).avi", "", "Matrix", i));
		select(c, "Matrix (1999).avi");
		RenameDialog rename = open(c.telsaZoView.commandPan.bRename, RenameDialog.class);
		RenamePan pan = TestUtils.find(rename, RenamePan.class);
		// Under the default pattern the proposal is the bare title.
		assertEquals("Matrix", pan.tNewName.getText());

		TestUtils.later(pan.bPattern::doClick);
		RenamePatternDialog d = TestUtils.waitFor(RenamePatternDialog.class);
		TestUtils.onEdt(() -> {
			// The pattern is built in three steps: typed text, the selected field inserted at the
			// caret, then a closing parenthesis put in place of the selection.
			d.tPattern.setText("%titre% (");
			d.cbFields.setSelectedItem("%anneeDeSortie%");
			d.bInsert.doClick();
			d.tPattern.replaceSelection(")");
			d.buttonPan.bValidate.doClick();
		});
		// Validating the pattern updates the open rename panel; the film's own file already has
		// this name but is not counted as taken, so no counter is added.
		TestUtils.waitUntil(() -> "Matrix (1999)".equals(pan.tNewName.getText()));
		// The stored pattern reads %titre% (%anneeDeSortie%), the three steps above joined
		// together.
		assertEquals("%titre% (%anneeDeSortie%)", c.configController.getRenamePattern());
		TestUtils.onEdt(rename::dispose);
	}

	private static void readOnly(TelsaZoController c, String password) throws Exception {
		ReadOnlyPasswordDialog d = open(c.telsaZoView.menu.settings.readOnly, ReadOnlyPasswordDialog.class);
		// The password is typed and validated through later, without waiting; callers then poll
		// the read-only state or answer the message that follows.
		TestUtils.later(() -> {
			d.tPassword.setText(password);
			d.buttonPan.bValidate.doClick();
		});
	}

	//La lecture seule refuse l'édition et la recherche, et reste au redémarrage
	@Test
	public void laLectureSeuleRefuseEditionEtRecherche() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		readOnly(c, "secret");
		TestUtils.waitUntil(c.configController::getReadOnly);
		select(c, "Matrix.avi");
		// In read-only mode the seen toggle from the menu has no effect.
		TestUtils.onEdt(c.telsaZoView.menu.options.sns::doClick);
		assertFalse(c.isFilmVu("Matrix.avi", 0));
		assertFalse(c.telsaZoView.menu.options.findAll.isEnabled() || c.telsaZoView.clickFilmMenu.findWith.isEnabled()
				|| c.telsaZoView.clickFilmMenu.rename.isEnabled() || c.telsaZoView.menu.settings.players.isEnabled());

		TestUtils.onEdt(c::close);
		TelsaZoController c2 = TelsaZo.start();
		// After the restart the read-only menu item is still selected and editing entries stay
		// disabled.
		assertTrue(c2.telsaZoView.menu.settings.readOnly.isSelected());
		assertFalse(c2.telsaZoView.menu.options.findAll.isEnabled() || c2.telsaZoView.clickFilmMenu.eraseInfos.isEnabled());
	}

	//Un mauvais mot de passe laisse la lecture seule, le bon la retire
	@Test
	public void unMauvaisMotDePasseGardeLaLectureSeule() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		readOnly(c, "secret");
		TestUtils.waitUntil(c.configController::getReadOnly);

		readOnly(c, "faux");
		// A wrong password brings up a message that is answered with OK; its text must be the
		// error.
		assertEquals("Mot de passe incorrect.", TestUtils.answer("OK"));
		// The password dialog stays open after the error, so the test fetches it and disposes it.
		TestUtils.onEdt(TestUtils.waitFor(ReadOnlyPasswordDialog.class)::dispose);
		assertTrue(c.configController.getReadOnly() && c.telsaZoView.menu.settings.readOnly.isSelected());

		readOnly(c, "secret");
		// The right password clears read-only, and the search entries become enabled again.
		TestUtils.waitUntil(() -> !c.configController.getReadOnly());
		assertTrue(c.telsaZoView.menu.options.findAll.isEnabled() && c.telsaZoView.clickFilmMenu.findWith.isEnabled());
	}

	//Les films d'un dossier synchronisé s'ajoutent à l'arbre
	@Test
	public void lesFilmsDesDossiersSynchronisesSontListes() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		File dir = Files.createTempDirectory("telsazo").toFile();
		new File(dir, "Gladiator.avi").createNewFile();
		MappedDirectoriesDialog d = open(c.telsaZoView.menu.fichier.mapDirectory, MappedDirectoriesDialog.class);
		// The dialog starts with no mapped directories.
		assertEquals(0, d.mappedDirPan.getList().size());
		TestUtils.onEdt(() -> {
			d.mappedDirPan.getList().addElement(dir.getPath());
			d.buttonPan.bValidate.doClick();
		});
		// Validating alone lists the directory's film beside the existing one, without a refresh,
		// with names in alphabetical order.
		assertEquals("Gladiator.avi, Matrix.avi", TestUtils.children(v(c).tous));
		assertEquals("[" + dir.getPath() + "]", c.configController.getMappedDirs().toString());
		// The temporary directory is removed so no file is left behind after the test.
		TestUtils.delete(dir);
	}

	//Les fichiers passés à droite sont cachés de l'arbre, ceux repassés à gauche reviennent
	@Test
	public void lesFichiersCachesSontMasquesPuisRemontres() throws Exception {
		TelsaZoController c = start("Matrix.avi", "Alien.mkv");
		BlacklistDialog d = open(c.telsaZoView.menu.settings.blacklist, BlacklistDialog.class);
		TestUtils.onEdt(() -> {
			TestUtils.find(d.blacklistPan, JList.class).setSelectedValue("Matrix.avi", false);
			// >> moves the selected file to the hidden side.
			TestUtils.click(d.blacklistPan, ">>");
			d.buttonPan.bValidate.doClick();
		});
		assertEquals("Alien.mkv", TestUtils.children(v(c).tous));

		BlacklistDialog r = open(c.telsaZoView.menu.settings.blacklist, BlacklistDialog.class);
		// Reopening the dialog shows the hidden file, so the blacklist was stored when the first
		// dialog was validated.
		assertEquals("[Matrix.avi]", r.blacklistPan.getBlacklist().toString());
		TestUtils.onEdt(() -> {
			((JList<?>) ((JScrollPane) r.blacklistPan.getComponent(5)).getViewport().getView()).setSelectedIndex(0);
			TestUtils.click(r.blacklistPan, "<<");
			r.buttonPan.bValidate.doClick();
		});
		assertEquals("Alien.mkv, Matrix.avi", TestUtils.children(v(c).tous));
	}

	//L'apparence choisie s'applique tout de suite et revient au redémarrage
	@Test
	public void lApparenceChoisieEstAppliqueeEtGardee() throws Exception {
		TelsaZoController c = start("Matrix.avi");
		ChangeLAFDialog d = open(c.telsaZoView.menu.display.changeLAF, ChangeLAFDialog.class);
		TestUtils.onEdt(() -> d.cbLaf.setSelectedItem("Mist Aqua"));
		// Choosing a look and feel in the combo box applies it at once, before validation.
		assertEquals("SubstanceMistAquaLookAndFeel", UIManager.getLookAndFeel().getClass().getSimpleName());
		TestUtils.onEdt(() -> {
			d.buttonPan.bValidate.doClick();
			// Every window listener of the main window gets windowClosing, and then the controller
			// is closed, as on a real exit.
			for (WindowListener l : c.telsaZoView.getWindowListeners())
				l.windowClosing(new WindowEvent(c.telsaZoView, WindowEvent.WINDOW_CLOSING));
			c.close();
		});
		// Switching to Graphite Glass before the restart means only the saved setting can bring
		// Mist Aqua back.
		TestUtils.onEdt(() -> c.changeLookAndFeel(c.listLookAndFeel().get("Graphite Glass")));
		TelsaZo.start();
		assertEquals("SubstanceMistAquaLookAndFeel", UIManager.getLookAndFeel().getClass().getSimpleName());
	}

	//Le guide s'ouvre depuis l'aide et se ferme
	@Test
	public void lesPremiersPasSOuvrentDepuisLAide() throws Exception {
		TelsaZoController c = start();
		WelcomeDialog d = open(c.telsaZoView.menu.help.learn, WelcomeDialog.class);
		// Cancel must close the guide, so it is no longer showing.
		TestUtils.onEdt(d.buttonPan.bCancel::doClick);
		assertFalse(d.isShowing());
	}
}
