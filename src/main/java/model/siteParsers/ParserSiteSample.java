package model.siteParsers;

import controller.TelsaZoController;

/**
 * Exemple vide de parser de site, à compléter pour un site donné.
 */
public class ParserSiteSample extends ParserInformation {
	
	/**
	 * Constructeur qui met en place les différents pré-requis
	 * nécessaires au lancement du thread.
	 * @param controller permet de revenir sur le programme principal.
	 */
	public ParserSiteSample(TelsaZoController controller) {
		// Both find methods are empty here, so a request popped by run ends with no listener
		// notified and infos left null.
		super(controller);
	}
	
	/**
	 * Recherche les informations puis demande un choix
	 * dans le cas où il y a plusieurs possibilités
	 *
	 */
	public void findInfosWithChoice(){
		
	}
	
	/**
	 * Recherche seulement les informations sans demande de
	 * choix. Dans le cas où il y a plusieurs choix possible
	 * c'est le premier choix par défaut qui vas être choisi.
	 *  
	 */
	public void findInfosWithoutChoice(){
		
	}	
}
