package view.panels;

import javax.swing.JPanel;

//SQUELETTE A REMPLIR
public class PropertiesPan extends JPanel {
	private static final long serialVersionUID = 1L;
	public void setVideo(String s) {}
	public void setAudio(String s) {}
	public void setLangue(String s) {}
	public void setSubtitles(String s) {}
	public void setCommentaires(String s) {}
}
