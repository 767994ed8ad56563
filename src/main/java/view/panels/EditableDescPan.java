/*
 * Shows an editable film sheet. It copies an InfoArchitecture into the editable info panel and
 * into a synopsis made editable, loads its poster, and lets the user pick another image file.
 * getInfos builds a fresh InfoArchitecture from the current field contents and derives the release
 * year from the date. Children are placed by hand on each paint: the info panel takes the upper
 * half, poster and synopsis the lower half, and the poster button sits at the bottom.
 */
package view.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import controller.TelsaZoController;
import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.utils.GlobalUtils;

/**
 * Fiche modifiable d'un film : les informations (EditableInfoPan), l'affiche et le synopsis
 */
public class EditableDescPan extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	private Insets margins;
	private EditableInfoPan infoPan;
	private AffSynPropPan affSynPan;
	public JButton bAffiche;
	private String affiche;

	public EditableDescPan(TelsaZoController controller, MyVideotheque v, int videothequeIndex, int width, int height, InfoArchitecture infos) {
		setLayout(null);
		setPreferredSize(new Dimension(width, height));
		margins = new Insets(10, 10, 10, 10);

		infoPan = new EditableInfoPan(controller);
		infoPan.setTitre(infos.titre);
		infoPan.setTitreOriginal(infos.titreOriginal);
		infoPan.setDateDeSortie(infos.dateDeSortie);
		infoPan.setPublicType(infos.publicType);
		infoPan.setGenre(infos.genre);
		infoPan.setDuree(infos.duree);
		infoPan.setRealisateur(infos.realisateur);
		infoPan.setActeurs(infos.acteurs);
		infoPan.setNotePresse(infos.notePresse);
		infoPan.setNoteSpectateurs(infos.noteSpec);

		// Built with properties hidden (false), so the poster and the synopsis share the whole
		// lower area.
		affSynPan = new AffSynPropPan(false);
		affSynPan.getSynopsisPan().getSynopsis().setText(infos.synopsis);
		affSynPan.getSynopsisPan().getSynopsis().getTextPane().setEditable(true);
		// Must come after affSynPan is created, since setAffiche draws through it.
		setAffiche(infos.affiche);

		bAffiche = new JButton("Choisir une affiche");
		bAffiche.addActionListener(this);

		add(infoPan);
		add(affSynPan);
		add(bAffiche);
	}

	public AffSynPropPan getAffSynPan() {
		return affSynPan;
	}

	/** Les informations saisies, l'affiche comprise */
	public InfoArchitecture getInfos() {
		InfoArchitecture infos = new InfoArchitecture();
		infos.titre = infoPan.getTitre();
		infos.titreOriginal = infoPan.getTitreOriginal();
		infos.dateDeSortie = infoPan.getDateDeSortie();
		// The year is recomputed from the edited date rather than copied from the input, so it
		// matches whatever date the user typed.
		infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
		infos.publicType = infoPan.getPublicType();
		infos.genre = infoPan.getGenre();
		infos.duree = infoPan.getDuree();
		infos.realisateur = infoPan.getRealisateur();
		infos.acteurs = infoPan.getActeurs();
		infos.notePresse = infoPan.getNotePresse();
		infos.noteSpec = infoPan.getNoteSpectateurs();
		infos.synopsis = affSynPan.getSynopsisPan().getSynopsis().getTextPane().getText();
		// This holds the path of the last successful load, or an empty string if the last load
		// failed.
		infos.affiche = affiche;
		return infos;
	}

	public EditableInfoPan getInfoPan() {
		return infoPan;
	}

	/** Affiche l'image donnée, ou aucune si elle ne peut être chargée */
	public void setAffiche(String path) {
		// Reset first, so a failed load leaves an empty path rather than the previous one.
		affiche = "";
		try {
			// This throws when the file cannot be read as an image; affiche is assigned only after
			// it returns.
			affSynPan.getAffichePan().getAffiche().setAffichePath(path);
			affiche = path;
		} catch (Exception e) {
			affSynPan.getAffichePan().getAffiche().clearAffiche();
		}
		affSynPan.getAffichePan().repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		// Cancelling the dialog leaves the current poster as it is.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			setAffiche(chooser.getSelectedFile().getAbsolutePath());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int width = getWidth() - margins.left - margins.right;
		// Content height, less the button and an extra bottom margin; for example, 600 px with a
		// 26 px button gives 600 - 10 - 10 - 26 - 10 = 544, so each half gets 272 px.
		int height = getHeight() - margins.top - margins.bottom - bAffiche.getPreferredSize().height - margins.bottom;
		infoPan.setBounds(margins.left, margins.top, width, height / 2);
		// The lower panel sits one top margin below the info panel, and it loses that margin from
		// its half so it still fits.
		affSynPan.setBounds(margins.left, infoPan.getY() + infoPan.getHeight() + margins.top, width, height / 2 - margins.top);
		bAffiche.setBounds(margins.left, affSynPan.getY() + affSynPan.getHeight() + margins.bottom, bAffiche.getPreferredSize().width, bAffiche.getPreferredSize().height);
	}
}
