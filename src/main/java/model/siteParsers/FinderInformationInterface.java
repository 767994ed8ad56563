package model.siteParsers;

/**
 * ParserInformation implements this, and its run loop calls exactly one of the two for each
 * request it pops.
 */
public interface FinderInformationInterface {
	
	/**
	 * Recherche les informations puis demande un choix
	 * dans le cas où il y a plusieurs possibilités
	 *
	 */
	public abstract void findInfosWithChoice();
	
	/**
	 * Recherche seulement les informations sans demande de
	 * choix. Dans le cas où il y a plusieurs choix possible
	 * c'est le premier choix par défaut qui vas être choisi.
	 *  
	 */
	public abstract void findInfosWithoutChoice();	
}
