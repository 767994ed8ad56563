/*
 * Turns read-only mode on or off behind a password. When enabling, the typed text becomes the new
 * password, stored as its MD5 sum. When disabling, the MD5 sum of the typed text must equal the
 * stored one. On success the configuration flag takes the readOnly value, the controller refreshes
 * the menu and right-click menu, and the dialog closes. On a wrong password an error is shown, the
 * field is cleared and the dialog stays open.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import model.utils.GlobalUtils;

import view.panels.ButtonPan;

//Mode lecture seule : l'activer fixe un mot de passe, le désactiver le demande
public class ReadOnlyPasswordDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	/**
	 * The direction of the change: true to enable read-only mode, false to disable it.
	 */
	private boolean readOnly;
	private JPanel mainPan;
	private JLabel lPassword;
	public JPasswordField tPassword;
	public ButtonPan buttonPan;

	public ReadOnlyPasswordDialog(TelsaZoController controller, boolean readOnly) {
		super(controller.telsaZoView, readOnly ? "Activer la lecture seule" : "Désactiver la lecture seule", true);
		setPreferredSize(new Dimension(380, 100));
		this.controller = controller;
		this.readOnly = readOnly;
		// Centres from the preferred size. For example, an 800x600 frame at (0,0) and a 380x100
		// dialog give (400-190, 300-50) = (210, 250).
		setLocation((controller.telsaZoView.getWidth()/2-getPreferredSize().width/2)+controller.telsaZoView.getX(), (controller.telsaZoView.getHeight()/2-getPreferredSize().height/2)+controller.telsaZoView.getY());

		lPassword = new JLabel(readOnly ? "Nouveau mot de passe :" : "Mot de passe :");
		tPassword = new JPasswordField();
		// Pressing Enter in the field validates, just like the Validate button.
		tPassword.addActionListener(this);

		mainPan = new JPanel();
		mainPan.setLayout(null);
		mainPan.add(lPassword); mainPan.add(tPassword);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	private void validatePassword() {
		String password = new String(tPassword.getPassword());
		// Enabling accepts any text, the empty one included, and replaces the stored sum without
		// asking for the old password.
		if (readOnly)
			controller.configController.setReadOnlyMD5Password(GlobalUtils.getMD5SumOf(password));
		else if (!GlobalUtils.getMD5SumOf(password).equals(controller.configController.getReadOnlyMD5Password())) {
			JOptionPane.showMessageDialog(this, "Mot de passe incorrect.", "Mot de passe", JOptionPane.ERROR_MESSAGE);
			tPassword.setText("");
			return;
		}
		// Only reached when enabling, or after a password whose sum matched.
		controller.configController.setReadOnly(readOnly);
		controller.setReadOnlyMenu();
		controller.setReadOnlyRightClick();
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source other than Cancel, that is Validate or Enter in the field, goes through
		// validatePassword.
		if (e.getSource() == buttonPan.bCancel)
			dispose();
		else
			validatePassword();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		int labelWidth = lPassword.getPreferredSize().width;
		int height = tPassword.getPreferredSize().height;
		// The field starts one margin after the label. For example, a 120-px label gives x = 2*10
		// + 120 = 140.
		int x = 2*margin + labelWidth;
		lPassword.setBounds(margin, margin, labelWidth, height);
		tPassword.setBounds(x, margin, mainPan.getWidth() - x - margin, height);
	}
}
