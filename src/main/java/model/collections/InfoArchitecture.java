package model.collections;

import java.util.ArrayList;

/**
 * Cette classe représente simplement un morceaux de la base de donnée.
 * Elle permet de stocker toutes les informations disponibles sur un regard au cinéma
 */
public class InfoArchitecture {
	
/************* I N D I C E ****************/

    public static final int nbInfos 			= 14;
    /**
     * Each index is the position of one field in the list read by the list constructor and written
     * by toArrayList. nbInfos must equal the field count: 14 fields, indices 0 to 13.
     */
    public static final int iTitre 				= 0;
    public static final int iMovieLink 			= 1;
    public static final int iTitreOriginal 		= 2;
    public static final int iDateDeSortie 		= 3;
    public static final int iAnneeDeSortie 		= 4;
    public static final int iPublicType 		= 5;
    public static final int iDuree 				= 6;
    public static final int iGenre 				= 7;
    public static final int iRealisateur 		= 8;
    public static final int iActeurs 			= 9;
    public static final int iNotePresse 		= 10;
    public static final int iNoteSpec 			= 11;
    public static final int iSynopsis 			= 12;
    public static final int iAffiche 			= 13;
	
    /**
     * Labels used by toString. The link, synopsis and poster have no constant and are labelled
     * inline.
     */
    public static final String sTitre 			= "Titre : ";
    public static final String sTitreOriginal 	= "Titre original : ";
    public static final String sDateDeSortie 	= "Date de sortie : ";
    public static final String sAnneeDeSortie 	= "Année de sortie : ";
    public static final String sPublicType 		= "Type de public : ";
    public static final String sDuree 			= "Durée : ";
    public static final String sGenre 			= "Genre : ";
    public static final String sRealisateur 	= "Réalisateur : ";
    public static final String sActeurs 		= "Acteurs : ";
    public static final String sNotePresse 		= "Note de la presse : ";
    public static final String sNoteSpec 		= "Note des spectateurs : ";

/************* D O N N E E S ****************/

	public String  titre;
	public String  movieLink;
	public String  titreOriginal;
	public String  dateDeSortie;
	public String  anneeDeSortie;
	public String  publicType;
	public String  duree;
	public String  genre;
	public String  realisateur;
	public String  acteurs;
	public String  notePresse;
	public String  noteSpec;
	public String  synopsis;
	public String  affiche;
	
/************* C O N S T R U C T E U R S ****************/
	
	/**
	 * Fonction par défaut qui initialise une ligne de la
	 * base de donnée.
	 */
	public InfoArchitecture(){
		// Every field starts as "" rather than null, so isEmpty returns true and toString never
		// prints "null".
		titre 			= "";
		movieLink 		= "";
		titreOriginal 	= "";
		dateDeSortie 	= "";
		anneeDeSortie 	= "";
		publicType 		= "";
		duree 			= "";
		genre 			= "";
		realisateur 	= "";
		acteurs 		= "";
		notePresse 		= "";
		noteSpec 		= "";
		synopsis 		= "";
		affiche 		= "";
	}
	
	/**
	 * Une autre fonction d'inisialisation affectant la
	 * ligne correctement.
	 * @param infos
	 */
	public InfoArchitecture(ArrayList<String> infos){
		// The list must hold at least nbInfos entries in index order, or get throws
		// IndexOutOfBoundsException. Entries are taken as they are, so a null entry stays null.
		this.titre 			= infos.get(iTitre);
		this.movieLink 		= infos.get(iMovieLink);
		this.titreOriginal 	= infos.get(iTitreOriginal);
		this.dateDeSortie 	= infos.get(iDateDeSortie);
		this.anneeDeSortie 	= infos.get(iAnneeDeSortie);
		this.publicType 	= infos.get(iPublicType);
		this.duree 			= infos.get(iDuree);
		this.genre 			= infos.get(iGenre);
		this.realisateur 	= infos.get(iRealisateur);
		this.acteurs 		= infos.get(iActeurs);
		this.notePresse 	= infos.get(iNotePresse);
		this.noteSpec 		= infos.get(iNoteSpec);
		this.synopsis 		= infos.get(iSynopsis);
		this.affiche 		= infos.get(iAffiche);
	}
	
	/**
	 * Permet de vérifier si c'est une ligne vide.
	 * @return true ou false
	 */
	public boolean isEmpty(){
		// Only the title decides emptiness. A null or "" title counts as empty even when every
		// other field is filled.
		if(titre != null && !titre.equals(""))
			return false;
		return true;
	}
	
	/**
	 * Retourne la ligne au format d'un ArrayList.
	 * @return L'arrayList de cette ligne.
	 */
	public ArrayList<String> toArrayList(){
		// Entries are added in index order, so new InfoArchitecture(x.toArrayList()) rebuilds the
		// same field values.
		ArrayList<String> retour = new ArrayList<String>();
		retour.add(titre);
		retour.add(movieLink);
		retour.add(titreOriginal);
		retour.add(dateDeSortie);
		retour.add(anneeDeSortie);
		retour.add(publicType);
		retour.add(duree);
		retour.add(genre);
		retour.add(realisateur);
		retour.add(acteurs);
		retour.add(notePresse);
		retour.add(noteSpec);
		retour.add(synopsis);
		retour.add(affiche);
		return retour;		
	}
	
	/**
	 * Surcharge de la fonction toString permettant l'affichage 
	 * d'une ligne de la base de donnée.
	 */
	public String toString(){
		String ret = "";
		// The print order differs from the index order: the original title comes before the link.
		// Each line ends with CRLF.
		ret = sTitre + titre + "\r\n";
		ret += sTitreOriginal + titreOriginal + "\r\n";
		ret += "Lien : " + movieLink + "\r\n";
		ret += sDateDeSortie + dateDeSortie + "\r\n";
		ret += sAnneeDeSortie + anneeDeSortie + "\r\n";
		ret += sPublicType + publicType + "\r\n";
		ret += sDuree + duree + "\r\n";
		ret += sGenre + genre + "\r\n";
		ret += sRealisateur + realisateur + "\r\n";
		ret += sActeurs + acteurs + "\r\n";
		ret += sNotePresse + notePresse + "\r\n";
		ret += sNoteSpec + noteSpec + "\r\n";
		ret += "Synopsis : " + synopsis + "\r\n";
		ret += "Affiche : " + affiche + "\r\n";
		return ret;
	}
}
