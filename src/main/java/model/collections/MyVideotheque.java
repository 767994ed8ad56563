/*
 * A videotheque's root tree node, built with a fixed set of category nodes under it. The
 * constructor attaches all fourteen top-level categories in a set order. It also adds the fixed
 * band nodes under the two rating categories and the duration category. All nodes are public
 * fields, so other code fills and empties them in place. The clearing helpers empty the bands and
 * keep the band nodes themselves.
 */
package model.collections;

import javax.swing.tree.DefaultMutableTreeNode;

//Le noeud d'une videotheque et toutes ses categories
public class MyVideotheque extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are created before the constructor body runs, so they all exist by the time they are
	 * added below.
	 */
	public DefaultMutableTreeNode tous = new DefaultMutableTreeNode("Tous");
	public DefaultMutableTreeNode trouves = new DefaultMutableTreeNode("Trouvés");
	public DefaultMutableTreeNode introuves = new DefaultMutableTreeNode("Introuvés");
	public DefaultMutableTreeNode vus = new DefaultMutableTreeNode("Vus");
	public DefaultMutableTreeNode nonVus = new DefaultMutableTreeNode("Non vus");
	public DefaultMutableTreeNode favoris = new DefaultMutableTreeNode("Favoris");
	public DefaultMutableTreeNode aVoir = new DefaultMutableTreeNode("A voir");
	public DefaultMutableTreeNode genre = new DefaultMutableTreeNode("Genres");
	public DefaultMutableTreeNode real = new DefaultMutableTreeNode("Réalisateurs");
	public DefaultMutableTreeNode annee = new DefaultMutableTreeNode("Années");
	public DefaultMutableTreeNode publicType = new DefaultMutableTreeNode("Public");
	public DefaultMutableTreeNode notePresse = new DefaultMutableTreeNode("Notes de la presse");
	public DefaultMutableTreeNode noteSpec = new DefaultMutableTreeNode("Notes des spectateurs");
	public DefaultMutableTreeNode duree = new DefaultMutableTreeNode("Durées");

	/**
	 * Press rating bands; the labels give the ranges: under 2, 2 to 5, 5 to 7, 7 to 8, 8 and
	 * above.
	 */
	public DefaultMutableTreeNode pPasNote = new DefaultMutableTreeNode("Pas de notes");
	public DefaultMutableTreeNode pMauvais = new DefaultMutableTreeNode("Mauvais : moins de 2");
	public DefaultMutableTreeNode pMoyen = new DefaultMutableTreeNode("Moyen : de 2 à 5");
	public DefaultMutableTreeNode pBon = new DefaultMutableTreeNode("Bon : de 5 à 7");
	public DefaultMutableTreeNode pTresBon = new DefaultMutableTreeNode("Très bon : de 7 à 8");
	public DefaultMutableTreeNode pExcellent = new DefaultMutableTreeNode("Excellent : 8 et plus");

	/**
	 * Spectator bands use their own node instances, because a tree node can have only one parent.
	 */
	public DefaultMutableTreeNode sPasNote = new DefaultMutableTreeNode("Pas de notes");
	public DefaultMutableTreeNode sMauvais = new DefaultMutableTreeNode("Mauvais : moins de 2");
	public DefaultMutableTreeNode sMoyen = new DefaultMutableTreeNode("Moyen : de 2 à 5");
	public DefaultMutableTreeNode sBon = new DefaultMutableTreeNode("Bon : de 5 à 7");
	public DefaultMutableTreeNode sTresBon = new DefaultMutableTreeNode("Très bon : de 7 à 8");
	public DefaultMutableTreeNode sExcellent = new DefaultMutableTreeNode("Excellent : 8 et plus");

	/**
	 * Duration bands, named by their upper limit in hours and minutes: under 1h20, up to 1h50, up
	 * to 2h20, above.
	 */
	public DefaultMutableTreeNode moins120 = new DefaultMutableTreeNode("Moins de 1h20");
	public DefaultMutableTreeNode moins150 = new DefaultMutableTreeNode("De 1h20 à 1h50");
	public DefaultMutableTreeNode moins220 = new DefaultMutableTreeNode("De 1h50 à 2h20");
	public DefaultMutableTreeNode plus220 = new DefaultMutableTreeNode("Plus de 2h20");

	public MyVideotheque() {
		// Default root label when no name is given.
		this("myVideotheque");
	}

	public MyVideotheque(String name) {
		super(name);
		// The order of these adds sets the order of the children under the root.
		add(tous);
		add(trouves);
		add(introuves);
		add(vus);
		add(nonVus);
		add(favoris);
		add(aVoir);
		add(genre);
		add(real);
		add(annee);
		add(publicType);
		add(notePresse);
		add(noteSpec);
		add(duree);

		notePresse.add(pPasNote);
		notePresse.add(pMauvais);
		notePresse.add(pMoyen);
		notePresse.add(pBon);
		notePresse.add(pTresBon);
		notePresse.add(pExcellent);

		noteSpec.add(sPasNote);
		noteSpec.add(sMauvais);
		noteSpec.add(sMoyen);
		noteSpec.add(sBon);
		noteSpec.add(sTresBon);
		noteSpec.add(sExcellent);

		duree.add(moins120);
		duree.add(moins150);
		duree.add(moins220);
		duree.add(plus220);
	}

	//Deplace tous les enfants de from dans into
	public void putAll(DefaultMutableTreeNode from, DefaultMutableTreeNode into) {
		// add takes a node away from its old parent, so the first child changes on every pass:
		// with A, B under from, into gets A then B, in the same order, and from ends empty.
		while (from.getChildCount() > 0)
			into.add((DefaultMutableTreeNode) from.getFirstChild());
	}

	public void removeAllNotesPresse() {
		// Only the films under each band are removed; the six band nodes stay.
		for (int i = 0; i < notePresse.getChildCount(); i++)
			((DefaultMutableTreeNode) notePresse.getChildAt(i)).removeAllChildren();
	}

	public void removeAllNotesSpec() {
		for (int i = 0; i < noteSpec.getChildCount(); i++)
			((DefaultMutableTreeNode) noteSpec.getChildAt(i)).removeAllChildren();
	}

	public void removeAllDurees() {
		for (int i = 0; i < duree.getChildCount(); i++)
			((DefaultMutableTreeNode) duree.getChildAt(i)).removeAllChildren();
	}
}
