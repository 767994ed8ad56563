/*
 * Shows a modal dialog that proposes a new name for one film file and asks the controller to
 * rename it. The constructor stores its arguments, centres the dialog over the main window, fills
 * the name field from prepareName, wires the listeners and then blocks in setVisible until the
 * dialog closes. prepareName looks the file's base name up in the selected videotheque's database:
 * with no stored data it derives a name from the current one, otherwise from the configured rename
 * pattern. Renaming, by button or by Enter in the field, closes the dialog only when tryToRename
 * returns no error.
 */
package view.dialogs;

import controller.TelsaZoController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;
import model.utils.FileUtils;
import model.utils.GlobalUtils;

import view.panels.ButtonPan;
import view.panels.RenamePan;

public class RenameDialog extends JDialog implements ActionListener, KeyListener {

	// GENERAL ATTRIBUTES
	private RenamePan renamePan;
	private ButtonPan buttonPan;
	private String filename;
	private String extension;
	private MyVideotheque v;
	private int videothequeIndex;
	private TelsaZoController telsaZoController;

	public RenameDialog(TelsaZoController telsaZoController, MyVideotheque v, int videothequeIndex, String filename, String extension) {
		super(telsaZoController.telsaZoView, "Renommer le fichier ...", true);
		
		// The size is set explicitly so that setCenteredDialog, which runs before pack, reads
		// 360x200 rather than an empty size.
		setPreferredSize(new Dimension(360, 200));
		setSize(getPreferredSize());
		this.telsaZoController = telsaZoController;
		this.filename = filename;
		this.extension = extension;
		this.v = v;
		this.videothequeIndex = videothequeIndex;
		
		setCenteredDialog(this.telsaZoController.telsaZoView);
	
		// Must come after the fields above, since prepareName reads telsaZoController and
		// videothequeIndex.
		renamePan = new RenamePan(prepareName(filename), this.extension);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bValidate.setText("Renommer le fichier");
		renamePan.bPattern.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		renamePan.tNewName.addKeyListener(this);

		getContentPane().add(renamePan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);
	}

	private String prepareName(String filename) {
		// NOM INITIAL DE FICHIER
		File file = new File(filename);
		String name = file.getName();

		// DONNEES DU FILM EN BASE
		ParserDatabaseSQL db = new ParserDatabaseSQL(telsaZoController.telsaZoModel.parserDatabase.get(videothequeIndex));
		SQLTools tools = db.connect();
		InfoArchitecture infos = db.getInfosOf(tools, name);
		db.close(tools);

		// CONSTRUCTION NOUVEAU NAME
		String newFilename = "";
		// With no stored data the current name is run through findNewName and stripped of its
		// extension; the pattern branch below returns findNewName's result without stripping it.
		if (infos.isEmpty()) {
			newFilename = FileUtils.findNewName(file.getParent(), filename, name);
			newFilename = FileUtils.removeExtension(new File(newFilename));
		}
		else {
			String renamed = GlobalUtils.makeRenamedString(telsaZoController.configController.getRenamePattern(), infos);
			newFilename = FileUtils.findNewName(file.getParent(), filename, renamed);
		}
		return newFilename;
	}

	/**
	 * A null result means success and closes the dialog; any other string is shown in the panel,
	 * and the dialog stays open for another try.
	 */
	private void rename() {
		String error = telsaZoController.tryToRename(filename, renamePan.tNewName.getText(), videothequeIndex, v);
		if (error!=null)
			renamePan.setErrorMessage(error);
		else
			dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==buttonPan.bValidate)
			rename();
		else if (e.getSource()==renamePan.bPattern) {
			// Once RenamePatternDialog's constructor returns, the proposal is rebuilt from the
			// current pattern and shown without its extension.
			new RenamePatternDialog(telsaZoController);
			renamePan.tNewName.setText(FileUtils.removeExtension( new File( prepareName(filename) ) ));
		}
			
		else
			dispose();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter in the name field does the same as the validate button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource()==renamePan.tNewName)
			rename();
	}

	@Override
	public void keyReleased(KeyEvent e) {}
	@Override
	public void keyTyped(KeyEvent e) {}

	/**
	 * Centres this dialog on the frame, which must be showing because getLocationOnScreen requires
	 * it. For a frame at (100,50) sized 800x600 and a 360x200 dialog: x = 100+(800-360)/2 = 320
	 * and y = 50+(600-200)/2 = 250. When the dialog is not smaller than the frame on an axis, its
	 * edge is aligned with the frame's edge on that axis.
	 */
	private void setCenteredDialog(JFrame frame) {
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = getSize();

		int x;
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
