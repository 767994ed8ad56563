package view.userControls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import model.collections.InfoArchitecture;

/** Affiche (jaquette) d'un film, lue depuis un fichier image et dessinée à l'échelle de son cadre */
public class Affiche extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage image;
	private String affichePath;
	private int largeur, hauteur;

	/** Charge l'image ; lève une exception si elle ne peut pas être lue */
	public void setAffichePath(String path) throws Exception {
		BufferedImage img = ImageIO.read(new File(path));
		if (img == null)
			throw new Exception("Image illisible : " + path);
		image = img;
		affichePath = path;
		repaint();
	}

	public void setAffichePath(InfoArchitecture infos) throws Exception {
		setAffichePath(infos.affiche);
	}

	/** Taille maximale de l'image dessinée (sinon celle du composant) */
	public void resizeAffiche(int w, int h) {
		largeur = w;
		hauteur = h;
		repaint();
	}

	public void clearAffiche() {
		image = null;
		affichePath = null;
		repaint();
	}

	public String getAffichePath() {
		return affichePath;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null)
			return;
		int w = largeur > 0 ? Math.min(largeur, getWidth()) : getWidth();
		int h = hauteur > 0 ? Math.min(hauteur, getHeight()) : getHeight();
		double ratio = Math.min((double) w / image.getWidth(), (double) h / image.getHeight());
		w = (int) (image.getWidth() * ratio);
		h = (int) (image.getHeight() * ratio);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
	}
}
