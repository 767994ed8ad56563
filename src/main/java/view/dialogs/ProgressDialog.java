package view.dialogs;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

// Fenêtre d'attente : le thread donné la ferme (dispose) quand il a fini
public class ProgressDialog extends JDialog {

	private JProgressBar bar;

	public ProgressDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);

		bar = new JProgressBar();
		bar.setPreferredSize(new Dimension(300, 25));
		add(bar);

		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
	}

	// Lance le thread une fois la fenêtre affichée ; modale, rend la main quand le thread l'a fermée
	public void setAndStartThread(Thread thread) {
		bar.setIndeterminate(true);// pas avant : l'apparence Substance échoue à fermer une barre jamais animée
		pack();
		setLocationRelativeTo(getOwner());
		SwingUtilities.invokeLater(thread::start);
		setVisible(true);
	}
}
