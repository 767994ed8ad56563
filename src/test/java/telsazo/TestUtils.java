package telsazo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import controller.TelsaZoController;
import model.utils.GlobalUtils;

//Outils communs des tests : le programme est lancé dans le dossier de travail des tests
public class TestUtils {

	//Efface les données et les fichiers d'un test précédent, crée les fichiers donnés puis lance telsaZo
	public static TelsaZoController start(String... files) throws Exception {
		// Windows from an earlier test are closed before their files are deleted.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		// Deletes everything in user.dir, so tests must run in a throwaway working directory.
		File work = new File(System.getProperty("user.dir"));
		for (File f : work.listFiles())
			delete(f);
		for (String name : files)
			create(name);
		return TelsaZo.start();
	}

	public static File create(String name) throws IOException {
		File f = new File(name).getAbsoluteFile();
		// The absolute path makes getParentFile non-null for bare names such as "Matrix.avi".
		f.getParentFile().mkdirs();
		// Creates an empty file and leaves one that already exists untouched.
		f.createNewFile();
		return f;
	}

	public static void delete(File f) {
		if (f.isDirectory())
			for (File child : f.listFiles())
				delete(child);
		// Children go first because File.delete fails on a non-empty directory. A failed delete is
		// ignored.
		f.delete();
	}

	//Exécute sur le thread de Swing et attend la fin
	public static void onEdt(Runnable r) throws Exception {
		// invokeAndWait throws an Error if called from the Swing thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	//Exécute plus tard sur le thread de Swing (pour ouvrir un dialogue modal sans bloquer le test)
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void waitUntil(BooleanSupplier condition) throws Exception {
		// Gives up after 20 s, checking every 50 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition non remplie à temps");
			Thread.sleep(50);
		}
		// An empty task on the Swing thread lets events queued before the condition held finish
		// before the caller asserts.
		onEdt(() -> {});
	}

	//Attend qu'une fenêtre de cette classe soit visible
	@SuppressWarnings("unchecked")
	public static <T extends Window> T waitFor(Class<T> type) throws Exception {
		// One-element array because the lambda can only capture effectively final locals.
		final Window[] found = new Window[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) {
					found[0] = w;
					return true;
				}
			return false;
		});
		return (T) found[0];
	}

	//Attend le message (JOptionPane) visible et renvoie son texte après avoir cliqué sur le bouton donné
	public static String answer(String button) throws Exception {
		final JOptionPane[] pane = new JOptionPane[1];
		// The first showing window that holds a JOptionPane wins. pane[0] is set inside the
		// condition.
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (pane[0] = find(w, JOptionPane.class)) != null)
					return true;
			return false;
		});
		// The message is read before the click closes the pane.
		String message = String.valueOf(pane[0].getMessage());
		onEdt(() -> click(pane[0], button));
		return message;
	}

	//Clique sur le bouton qui porte ce texte
	public static void click(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				((AbstractButton) child).doClick();
				return;
			}
			if (child instanceof Container)
				click((Container) child, text);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return (T) child;
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	//Les noms des enfants d'un noeud, sans le nombre d'éléments
	public static String children(DefaultMutableTreeNode node) {
		StringBuilder retour = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++)
			retour.append(i == 0 ? "" : ", ").append(GlobalUtils.removeNbElements(node.getChildAt(i).toString()));
		return retour.toString();
	}
}
