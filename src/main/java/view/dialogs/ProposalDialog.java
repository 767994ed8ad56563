/*
 * Shows a randomly proposed film's sheet in a DescPan, with buttons to play it, open its trailer
 * or close, and lets its favourite and to-watch marks be toggled. The constructor only builds and
 * packs the dialog. setFilm must run before it is shown: it fills the sheet, records the filename
 * that play uses, and selects the film in the "tous" node of videotheque 0. The trailer button
 * relies on that selection, because it clicks the main window's own trailer button.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.collections.PropertiesArchitecture;
import view.panels.ButtonPan;
import view.panels.DescPan;

/**
 * Proposition d'un film au hasard, non encore vu : sa fiche, sa lecture, sa bande-annonce,
 * et ses marques favori / à voir. Le contrôleur le place et l'affiche (proposeAMovie).
 */
public class ProposalDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private String filename;
	public DescPan descPan;
	public JButton bBA;
	public ButtonPan buttonPan;

	public ProposalDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Film au hasard ...", true);
		this.controller = controller;

		descPan = new DescPan(true, false);
		descPan.setPreferredSize(new Dimension(600, 560));
		// Mark clicks are ignored in read-only mode. The mode is checked on each release, so a
		// change of mode while the dialog exists is respected.
		descPan.getInfoPan().getFav().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (!ProposalDialog.this.controller.configController.getReadOnly())
					ProposalDialog.this.controller.ToogleFav(descPan.getInfoPan());
			}
		});
		descPan.getInfoPan().getAVoir().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (!ProposalDialog.this.controller.configController.getReadOnly())
					ProposalDialog.this.controller.ToogleAVoir(descPan.getInfoPan());
			}
		});

		bBA = new JButton("Bande-annonce");
		bBA.addActionListener(this);
		buttonPan = new ButtonPan();
		buttonPan.bValidate.setText("Lire le film");
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.setText("Fermer");
		buttonPan.bCancel.addActionListener(this);
		JPanel south = new JPanel(new BorderLayout());
		south.add(bBA, BorderLayout.WEST);
		south.add(buttonPan, BorderLayout.CENTER);

		getContentPane().add(descPan, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** Remplit la fiche du film proposé et le sélectionne dans l'arbre, pour que les actions portent sur lui */
	public void setFilm(InfoArchitecture infos, String filename, String path, boolean fav, boolean aVoir, PropertiesArchitecture props) {
		this.filename = filename;
		// Play is disabled for any entry that controller.isDVD reports as a DVD.
		buttonPan.bValidate.setEnabled(!controller.isDVD(filename));

		descPan.getInfoPan().setTitre(infos.titre);
		descPan.getInfoPan().setTitreOriginal(infos.titreOriginal);
		descPan.getInfoPan().setDateDeSortie(infos.dateDeSortie);
		descPan.getInfoPan().setPublicType(infos.publicType);
		descPan.getInfoPan().setDuree(infos.duree);
		descPan.getInfoPan().setGenre(infos.genre);
		descPan.getInfoPan().setRealisateur(infos.realisateur);
		descPan.getInfoPan().setActeurs(infos.acteurs);
		descPan.getInfoPan().setNotePresse(infos.notePresse);
		descPan.getInfoPan().setNoteSpectateurs(infos.noteSpec);
		descPan.getInfoPan().setFilmPath(path);
		// Marks are only switched on here; setFilm never switches them off.
		if (fav)
			descPan.getInfoPan().setFav();
		if (aVoir)
			descPan.getInfoPan().setAVoir();
		descPan.getAffSynPan().getSynopsisPan().getSynopsis().setText(infos.synopsis);
		// If loading the poster path throws any exception, the poster is cleared instead and
		// setFilm carries on.
		try {
			descPan.getAffSynPan().getAffichePan().getAffiche().setAffichePath(infos.affiche);
		} catch (Exception e) {
			descPan.getAffSynPan().getAffichePan().getAffiche().clearAffiche();
		}
		// Missing properties are shown as those of an empty PropertiesArchitecture.
		if (props == null)
			props = new PropertiesArchitecture();
		descPan.getAffSynPan().getPropertiesPan().setVideo(props.video);
		descPan.getAffSynPan().getPropertiesPan().setAudio(props.audio);
		descPan.getAffSynPan().getPropertiesPan().setLangue(props.langue);
		descPan.getAffSynPan().getPropertiesPan().setSubtitles(props.sousTitres);
		descPan.getAffSynPan().getPropertiesPan().setCommentaires(props.other);

		// The film is selected only when a node with this filename exists under "tous" of
		// videotheque 0, so selectNode is never asked for an absent node.
		MyVideotheque v = controller.treeController.getVideotheque(0);
		if (controller.treeController.getNodeNamed(v.tous, filename) != null)
			controller.telsaZoView.selectNode(v.tous, filename, true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The trailer button returns early and leaves the dialog open; play and close both end in
		// dispose.
		if (e.getSource() == bBA) {
			//Le film proposé est sélectionné dans l'arbre : la bande-annonce est celle du bouton de la fenêtre
			controller.telsaZoView.commandPan.bBA.doClick();
			return;
		}
		if (e.getSource() == buttonPan.bValidate)
			controller.playFilm(filename);
		dispose();
	}
}
