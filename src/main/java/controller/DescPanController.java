/*
 * Forwards each film field, given as a string, to the info panel inside the description panel. It
 * holds no state besides the panel reference, and each setter looks up getInfoPan() again on every
 * call.
 */
package controller;

import view.panels.DescPan;

//Affiche les informations du film dans le panneau de description
public class DescPanController {
	private DescPan descPan;

	public DescPanController(DescPan descPan) {
		this.descPan = descPan;
	}

	/**
	 * Values are passed on unchanged; any formatting is left to the info panel.
	 */
	public void setTitre(String s) {descPan.getInfoPan().setTitre(s);}
	public void setTitreOriginal(String s) {descPan.getInfoPan().setTitreOriginal(s);}
	public void setDateDeSortie(String s) {descPan.getInfoPan().setDateDeSortie(s);}
	public void setPublicType(String s) {descPan.getInfoPan().setPublicType(s);}
	public void setDuree(String s) {descPan.getInfoPan().setDuree(s);}
	public void setGenre(String s) {descPan.getInfoPan().setGenre(s);}
	public void setRealisateur(String s) {descPan.getInfoPan().setRealisateur(s);}
	public void setActeurs(String s) {descPan.getInfoPan().setActeurs(s);}
	public void setNotePresse(String s) {descPan.getInfoPan().setNotePresse(s);}
	public void setNoteSpectateurs(String s) {descPan.getInfoPan().setNoteSpectateurs(s);}
}
