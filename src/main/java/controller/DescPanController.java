package controller;

import view.panels.DescPan;

//SQUELETTE A REMPLIR
public class DescPanController {
	public DescPanController(DescPan descPan) {}
	public void setTitre(String s) {}
	public void setTitreOriginal(String s) {}
	public void setDateDeSortie(String s) {}
	public void setPublicType(String s) {}
	public void setDuree(String s) {}
	public void setGenre(String s) {}
	public void setRealisateur(String s) {}
	public void setActeurs(String s) {}
	public void setNotePresse(String s) {}
	public void setNoteSpectateurs(String s) {}
}
