package model.siteParsers;

/**
 * Each getter takes the raw page text and returns one field. Per the docs, a missing field gives
 * "?", except getLien, which gives "". A ParserInformation subclass implementing this interface
 * must make replaceCharSet public, because an interface method cannot be implemented with narrower
 * access.
 */
public interface ParserInformationInterface {
	
	/**
	 * Cette fonction recupére le titre du film s'il existe
	 * @param page
	 * @return le titre du film si trouver, "?" sinon.
	 */
	public abstract String getTitreFilm(String page);
	
	/**
	 * Cette fonction recupére le code alloçiné du film s'il existe
	 * @param page
	 * @return le code si trouver, "" sinon.
	 */
	public abstract String getLien(String page);
	
	/**
	 * Cette fonction recupére le titre original du film s'il existe
	 * @param page
	 * @return le titre original si trouver, "?" sinon.
	 */
	public abstract String getTitreOriginal(String page);
	
	/**
	 * Cette fonction recupére sa date de sortie si elle existe
	 * @param page
	 * @return la date de sortie si trouver, "?" sinon.
	 */
	public abstract String getDateDeSortie(String page);
	
	/**
	 * Cette fonction recupére son type de public s'il existe
	 * @param page
	 * @return le type de public si trouver, "?" sinon.
	 */
	public abstract String getPublicType(String page);

	/**
	 * Cette fonction recupére à qu'elle dure le film s'il existe
	 * @param page
	 * @return la durée si trouver, "?" sinon.
	 */
	public abstract String getDuree(String page);

	/**
	 * Cette fonction recupére son genre s'il existe
	 * @param page
	 * @return le genre si trouver, "?" sinon.
	 */
	public abstract String getGenre(String page);

	/**
	 * Cette fonction recupére son réalisateur s'il existe
	 * @param page
	 * @return le nom du réalisteur si trouver, "?" sinon.
	 */
	public abstract String getRealisateur(String page);

	/**
	 * Cette fonction recupére ses acteurs s'il existe
	 * @param page
	 * @return la liste des acteurs si trouver, "?" sinon.
	 */
	public abstract String getActeurs(String page);

	/**
	 * Cette fonction recupére son résumé s'il existe
	 * @param page
	 * @return le résumé si trouver, "?" sinon.
	 */
	public abstract String getSynopsis(String page);

	/**
	 * Cette fonction recupére à qu'elle note le film est
	 * notée par la presse s'il existe
	 * @param page
	 * @return la note de la presse si trouver, "?" sinon.
	 */
	public abstract String getNotePresse(String page);

	/**
	 * Cette fonction recupére à qu'elle note le film est
	 * notée par les spectateurs s'il existe
	 * @param page
	 * @return la note des spectateurs si trouver, "?" sinon.
	 */
	public abstract String getNoteSpec(String page);
	
	/**
	 * Cette fonction recupére le lien de son affiche s'il existe
	 * @param page
	 * @return le lien de l'affiche si trouver, "?" sinon.
	 */
	public abstract String getLienImage(String page);
	 
	/**
	  * Enleve les '&XX;' des fichiers HTML
	  * @param chaine
	  * @return la chaine sans les décalage dûes au caractères spéciaux 
	  */
	public abstract String replaceCharSet(String chaine);
}
