/*
 * Shows the technical properties of the film selected in the tree and can save them. The
 * constructor reads the selected filename and its videotheque index from the controller. It loads
 * the stored properties through a ParserPropertiesSQL built on that videotheque's parser entry,
 * then builds the fields and shows the modal dialog. Validate writes a new PropertiesArchitecture
 * back through a fresh connection with AddFilm and passes it to the model's refreshFilmProperties;
 * Cancel or Fermer only disposes. The main panel has no layout manager, so paint places every
 * label and field.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import controller.TelsaZoController;
import model.collections.PropertiesArchitecture;
import model.sqlParsers.ParserPropertiesSQL;
import model.sqlParsers.SQLTools;
import view.panels.ButtonPan;

/**
 * Propriétés du film sélectionné (vidéo, audio, langue, sous-titres et commentaires),
 * en lecture seule si le mode lecture seule est actif
 */
public class PropertiesDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private String filename;
	private int videothequeIndex;
	private JPanel mainPan;
	private JLabel[] labels;
	public JTextField tVideo, tAudio, tLangue, tSousTitres;
	public JTextArea tCommentaires;
	private JScrollPane scroll;
	public ButtonPan buttonPan;

	public PropertiesDialog(TelsaZoController controller, boolean readOnly) {
		super(controller.telsaZoView, "Propriétés du film ...", true);
		setPreferredSize(new Dimension(420, 320));
		this.controller = controller;
		filename = controller.getSelectedFilename();
		// Kept in a field so the save in actionPerformed uses the same parserProperties entry as
		// the read below.
		videothequeIndex = controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView);

		ParserPropertiesSQL p = new ParserPropertiesSQL(controller.telsaZoModel.parserProperties.get(videothequeIndex));
		SQLTools tools = p.connect();
		PropertiesArchitecture props = p.getProperties(tools, filename);
		p.close(tools);
		// A film with no stored properties gets an empty PropertiesArchitecture, so the fields
		// below are built from its defaults instead of reading through null.
		if (props == null)
			props = new PropertiesArchitecture();

		mainPan = new JPanel();
		// With a null layout, labels and fields keep a zero size until paint gives them bounds.
		mainPan.setLayout(null);
		String[] names = {"Vidéo : ", "Audio : ", "Langue : ", "Sous-titres : ", "Commentaires : "};
		labels = new JLabel[names.length];
		for (int i = 0; i < names.length; i++) {
			labels[i] = new JLabel(names[i]);
			mainPan.add(labels[i]);
		}
		tVideo = new JTextField(props.video);
		tAudio = new JTextField(props.audio);
		tLangue = new JTextField(props.langue);
		tSousTitres = new JTextField(props.sousTitres);
		tCommentaires = new JTextArea(props.other);
		tCommentaires.setLineWrap(true);
		tCommentaires.setWrapStyleWord(true);
		scroll = new JScrollPane(tCommentaires);
		for (JTextField t : new JTextField[] {tVideo, tAudio, tLangue, tSousTitres}) {
			t.setEditable(!readOnly);
			mainPan.add(t);
		}
		tCommentaires.setEditable(!readOnly);
		mainPan.add(scroll);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		// In read-only mode the fields cannot be edited and only the relabelled cancel button
		// remains, which just disposes.
		if (readOnly) {
			buttonPan.bValidate.setVisible(false);
			buttonPan.bCancel.setText("Fermer");
		}

		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(controller.telsaZoView);
		// setVisible on a modal dialog blocks until the dialog is disposed, so it must come after
		// all setup.
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			// Builds a fresh object from all five fields rather than editing the loaded one, so
			// what is stored is exactly what is on screen.
			PropertiesArchitecture props = new PropertiesArchitecture();
			props.video = tVideo.getText();
			props.audio = tAudio.getText();
			props.langue = tLangue.getText();
			props.sousTitres = tSousTitres.getText();
			props.other = tCommentaires.getText();

			ParserPropertiesSQL p = new ParserPropertiesSQL(controller.telsaZoModel.parserProperties.get(videothequeIndex));
			SQLTools tools = p.connect();
			p.AddFilm(tools, filename, props);
			p.close(tools);

			controller.telsaZoModel.refreshFilmProperties(props);
		}
		// Reached for both buttons: Validate saves first, Cancel only closes.
		dispose();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		int margin = 10;
		// Fields start 5 px right of the labels[4] text. For example, a 90-px label gives x = 10 +
		// 90 + 5 = 105, and a 400-px panel gives fields 400 - 105 - 10 = 285 px wide.
		int x = margin + labels[4].getPreferredSize().width + 5;
		int width = mainPan.getWidth() - x - margin;
		int y = margin;
		JTextField[] fields = {tVideo, tAudio, tLangue, tSousTitres};
		for (int i = 0; i < fields.length; i++) {
			int h = fields[i].getPreferredSize().height;
			labels[i].setBounds(margin, y, x - margin, h);
			fields[i].setBounds(x, y, width, h);
			// Each row moves down by the field's preferred height plus a 5-px gap.
			y += h + 5;
		}
		labels[4].setBounds(margin, y, x - margin, labels[4].getPreferredSize().height);
		// The comments area takes all the height left below the four rows, down to the bottom
		// margin.
		scroll.setBounds(x, y, width, mainPan.getHeight() - y - margin);
		// Lays out the scroll pane again for its new bounds, so its viewport matches the size just
		// set.
		scroll.revalidate();
	}
}
