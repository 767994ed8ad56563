package model.siteParsers;

/**
 * Same fields as ParserInformationInterface but without a page argument, so an implementation
 * keeps the page itself. Here getLien falls back to "?", not "", and the code is a separate getter
 * from the link.
 */
public interface ParserMovieInterface {
	/**
	 * Cette fonction recupére le titre du film s'il existe
	 * @return le titre du film si trouver, "?" sinon.
	 */
	public abstract String getTitreFilm();

	/**
	 * Cette fonction recupére le code du film s'il existe
	 * @return le code si trouver, "?" sinon.
	 */
	public abstract String getCode();

	/**
	 * Cette fonction recupére le lien imbd du film s'il existe
	 * @return le lien si trouver, "?" sinon.
	 */
	public abstract String getLien();

	/**
	 * Cette fonction recupére le titre original du film s'il existe
	 * @return le titre original si trouver, "?" sinon.
	 */
	public abstract String getTitreOriginal();

	/**
	 * Cette fonction recupére sa date de sortie si elle existe
	 * @return la date de sortie si trouver, "?" sinon.
	 */
	public abstract String getDateDeSortie();

	/**
	 * Cette fonction recupére son type de public s'il existe
	 * @return le type de public si trouver, "?" sinon.
	 */
	public abstract String getPublicType();

	/**
	 * Cette fonction recupére à qu'elle dure le film s'il existe
	 * @return la durée si trouver, "?" sinon.
	 */
	public abstract String getDuree();

	/**
	 * Cette fonction recupére son genre s'il existe
	 * @return le genre si trouver, "?" sinon.
	 */
	public abstract String getGenre();

	/**
	 * Cette fonction recupére son réalisateur s'il existe
	 * @return le nom du réalisteur si trouver, "?" sinon.
	 */
	public abstract String getRealisateur();

	/**
	 * Cette fonction recupére ses acteurs s'il existe
	 * @return la liste des acteurs si trouver, "?" sinon.
	 */
	public abstract String getActeurs();

	/**
	 * Cette fonction recupére son résumé s'il existe
	 * @return le résumé si trouver, "?" sinon.
	 */
	public abstract String getSynopsis();

	/**
	 * Cette fonction recupére à qu'elle note le film est
	 * notée par la presse s'il existe
	 * @return la note de la presse si trouver, "?" sinon.
	 */
	public abstract String getNotePresse();

	/**
	 * Cette fonction recupére à qu'elle note le film est
	 * notée par les spectateurs s'il existe
	 * @return la note des spectateurs si trouver, "?" sinon.
	 */
	public abstract String getNoteSpec();

	/**
	 * Cette fonction recupére le lien de son affiche s'il existe
	 * @return le lien de l'affiche si trouver, "?" sinon.
	 */
	public abstract String getLienImage();

}
