package view.dialogs;

import javax.swing.JDialog;
import javax.swing.JFrame;

//SQUELETTE A REMPLIR
public class ProgressDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	public ProgressDialog(JFrame owner, String title, boolean modal) {super(owner, title, modal);}
	public void setAndStartThread(Thread t) {t.start();}
}
