package view.panels;

import javax.swing.JPanel;
import javax.swing.JLabel;

//SQUELETTE A REMPLIR
public class InfoPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public InfoPan() {}
	private JLabel eye = new JLabel(), fav = new JLabel(), aVoir = new JLabel();
	public JLabel getEye() {return eye;}
	public JLabel getFav() {return fav;}
	public JLabel getAVoir() {return aVoir;}
	public void setVu() {}
	public void setPasVu() {}
	public void setFav() {}
	public void setPasFav() {}
	public void setAVoir() {}
	public void setPasAVoir() {}
	public boolean ToogleVu() {return false;}
	public boolean ToogleFav() {return false;}
	public boolean ToogleAVoir() {return false;}
	public void setFilmPath(String s) {}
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
