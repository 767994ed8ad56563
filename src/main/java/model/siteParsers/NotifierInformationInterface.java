package model.siteParsers;

/**
 * ParserInformation has protected methods with these names but does not implement this interface.
 */
public interface NotifierInformationInterface {
	
	/**
	 * Avertie que la recherche est terminée.
	 */
	public abstract void notifyListenersFinished();
	
	/**
	 * Avertie que la recherche à été annulée à cause d'un manque d'information.
	 */
	public abstract void notifyListenersCanceled();	
}
