package model.siteParsers;

import controller.TelsaZoController;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Random;
import java.util.Stack;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import model.MovieSearch;
import model.collections.InfoArchitecture;

import telsazo.listeners.MyChangesListener;
import telsazo.listeners.MyInformationListener;

import view.dialogs.FilmListDialog;

/**
 * Classe mère du parser de site et qui ne doit être utilisée comme cela
 */
public class ParserInformation extends Thread implements FinderInformationInterface{
	protected TelsaZoController 		controller;
	/**
	 * Requests are served newest first. pushMovieSearch fills the stack from the caller's thread
	 * while run pops it on this thread.
	 */
	protected Stack<MovieSearch>        lifo;				// La pile LIFO des requetes de recherche
	/**
	 * movieSearch and infos describe the request being handled. notifyListenersFinished reads
	 * both, so they must stay set until it returns.
	 */
	protected MovieSearch				movieSearch;		// La requete en cours de traitement
	protected InfoArchitecture			infos;				// L'objet à modifier
	protected EventListenerList 		myChangesListener;
	protected EventListenerList 		myInformationListener;
	protected Random					random;
	/**
	 * Assigned on the event dispatch thread by getFilmList and read afterwards on this thread.
	 */
	protected FilmListDialog			innerListe;			// La liste de choix des films
	
	/**
	 * Constructeur qui met en place les différents pré-requis
	 * nécessaires au lancement du thread.
	 * @param controller permet de revenir sur le programme principal.
	 */
	public ParserInformation(TelsaZoController controller) {
		// The thread is not started here. The first call to pushMovieSearch starts it.
		super();
		this.controller = controller;
		lifo					= new Stack<MovieSearch>();
		myChangesListener 		= new EventListenerList();
		myInformationListener 	= new EventListenerList();
		random					= new Random();
	}
	
/***************************** L I S T E N E R *****************************/
	
	/**
	 * Permet d'ajouter un LISTENER à la liste permettant de savoir
	 * quand et comment la rapide base de donnée à été mise à jour.
	 * @param myChangesListener
	 */
	public void addMyChangesListener(MyChangesListener myChangesListener){
      this.myChangesListener.add(MyChangesListener.class,myChangesListener);
    }
	
	/** 
	 * Ajoute dans la liste des informations de films pour mettre à
     * jour la liste de lecture principale.
	 * @param myInformationListener
	 */
	public void addMyInformationListener(MyInformationListener myInformationListener){
      this.myInformationListener.add(MyInformationListener.class,myInformationListener);
  }
	
	/**
	 * supprime l'objet listener passé en paramètre de la liste
	 * des objets implémentant ChangesListeners.
	 * @param myChangesListener
	 */
    public void removeMyChangesListener(MyChangesListener myChangesListener){
      this.myChangesListener.remove(MyChangesListener.class,myChangesListener);
    }
    
    /**
	 * supprime l'objet listener passé en paramètre de la liste
	 * des objets implémentant InformationListeners.
	 * @param myInformationListener
	 */
    public void removeMyInformationListener(MyInformationListener myInformationListener){
      this.myInformationListener.remove(MyInformationListener.class,myInformationListener);
    }
	
/********************** P U S H + S T A C K *****************************/
	
	/**
	 * Empile une nouvelle requete à la stack
	 * @param movieSearch
	 */
	public void pushMovieSearch(MovieSearch movieSearch) {
		// Push before starting, so the first request is already on the stack when run begins.
		lifo.push(movieSearch);
		
		// start throws IllegalThreadStateException when called a second time, for example when two
		// pushes race before the thread is alive. The exception is swallowed, and the request
		// stays on the stack for the loop that is already running.
		if(!isAlive()){
			try{start();}catch(Exception e){}
		}
	}
	
	/**
	 * Permet de consulter la stack
	 * @return les données de la stack
	 */
	protected Stack<MovieSearch> getLifo() {
		// Returns the live stack, not a copy, so changes affect the running loop.
		return lifo;
	}
	
	/**
	 * Permet le vidage complet de la stack
	 */
	public void clearStack(){
		// Only pending requests are dropped. The request already popped into movieSearch still
		// runs to the end.
		lifo.clear();
	}
	
/******************************** R U N ************************************/
	
	/**
     * Codage de la methode run
     */ 
	public void run() {
		// The loop never exits, so the thread lives as long as the program.
		while(true){
			try {
				// While the stack is empty the loop polls every 100 ms, so a new request can wait
				// up to about 100 ms.
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			while(!lifo.empty()){
				
				// Récupère la requete de recherche au sommet de la pile et la traite
				try{movieSearch = lifo.pop();}catch(EmptyStackException e){break;}		// pile vidée entre-temps par clearStack
				// Reset so that a previous result never reaches the listeners for this request.
				infos = null;
				
				// The user is asked to choose only when the request is neither a direct link nor
				// part of a find-all pass. Otherwise no dialog is shown.
				if(!movieSearch.isDirectLink() && !movieSearch.isFindAllContext()){
					
					findInfosWithChoice();
				}
				else{
					
					findInfosWithoutChoice();
				}		
			}
		}
	}
	
	/**
	 * Fonction qui permet de créer une liste pour permettre
	 * à l'utilisateur de choisir parmi une liste de films.
	 * @param films
	 * @return les films restés dans la liste.
	 */
	protected FilmListDialog getFilmList(final ArrayList<InfoArchitecture> films) {
		// Reset so that a failed build returns null instead of the previous dialog.
		innerListe 		= null;
				
		try{
			// The dialog is built on the event dispatch thread while this thread blocks until the
			// constructor returns. invokeAndWait throws an Error if called from the event dispatch
			// thread itself.
			SwingUtilities.invokeAndWait(new Runnable(){ 
				public void run(){
					innerListe = new FilmListDialog(controller, movieSearch.getFilename(), films);
				}});
		}catch(Exception e){
			// Exceptions are ignored. The caller gets innerListe as it stands, which is null
			// unless the dialog was built, so it must check for null.
			e.getCause();
		}	
		return innerListe;
	}
	
	/**
	  * Enleve les '&XX;' des fichiers HTML
	  * @param chaine
	  * @return la chaine sans les décalage dûes au caractères spéciaux 
	  */
	 protected String replaceCharSet(String chaine){
		 String retour = chaine;

		 // The patterns passed to replaceAll are regular expressions, and none of the entities
		 // here contain metacharacters. Any new entry containing characters such as '.', '?' or
		 // '$' needs quoting.
		 retour = retour.replaceAll("&#39;", "'");
		 retour = retour.replaceAll("&#34;", "\"");
		 retour = retour.replaceAll("&#x22;", "\"");
		 retour = retour.replaceAll("&quot;", "\"");
		 retour = retour.replaceAll("&#128;", "€");
		 retour = retour.replaceAll("&euro;", "€");
		 retour = retour.replaceAll("&#130;", "'");
		 retour = retour.replaceAll("&#x27;", "'");
		 retour = retour.replaceAll("&#132;", "\"");
		 retour = retour.replaceAll("&#133;", "…");
		 retour = retour.replaceAll("&#134;", "+");
		 retour = retour.replaceAll("&#135;", "#");
		 retour = retour.replaceAll("&#136;", "^");
		 retour = retour.replaceAll("&#139;", "<");
		 retour = retour.replaceAll("&#x3C;", "<");
		 retour = retour.replaceAll("&lt;", "<");
		 retour = retour.replaceAll("&#140;", "Œ");
		 retour = retour.replaceAll("&#142;", "Z");
		 retour = retour.replaceAll("&#145;", "'");
		 retour = retour.replaceAll("&#146;", "'");
		 retour = retour.replaceAll("&#147;", "\"");
		 retour = retour.replaceAll("&#148;", "\"");
		 retour = retour.replaceAll("&#149;", "*");
		 retour = retour.replaceAll("&#150;", "-");
		 retour = retour.replaceAll("&#152;", "~");
		 retour = retour.replaceAll("&#155;", ">");
		 retour = retour.replaceAll("&#x3E;", ">");
		 retour = retour.replaceAll("&gt;", ">");
		 retour = retour.replaceAll("&#156;", "œ");
		 retour = retour.replaceAll("&oelig;", "œ");
		 retour = retour.replaceAll("&#158;", "z");
		 retour = retour.replaceAll("&#159;", "Y");
		 retour = retour.replaceAll("&#160;", " ");
		 retour = retour.replaceAll("&#171;", "«");
		 retour = retour.replaceAll("&#176;", "°");
		 retour = retour.replaceAll("&#178;", "²");
		 retour = retour.replaceAll("&#180;", "'");
		 retour = retour.replaceAll("&#181;", "µ");
		 retour = retour.replaceAll("&#187;", "»");
		 retour = retour.replaceAll("&#188;", "¼");
		 retour = retour.replaceAll("&#189;", "½");
		 retour = retour.replaceAll("&#192;", "À");
		 retour = retour.replaceAll("&#xC0;", "À");
		 retour = retour.replaceAll("&#193;", "Á");
		 retour = retour.replaceAll("&#194;", "Â");
		 retour = retour.replaceAll("&#195;", "Ã");
		 retour = retour.replaceAll("&#196;", "Ä");
		 retour = retour.replaceAll("&#198;", "Æ");
		 retour = retour.replaceAll("&#199;", "Ç");
		 retour = retour.replaceAll("&#200;", "È");
		 retour = retour.replaceAll("&#201;", "É");
		 retour = retour.replaceAll("&#202;", "Ê");
		 retour = retour.replaceAll("&#xCB;", "Ë");
		 retour = retour.replaceAll("&#203;", "Ë");
		 retour = retour.replaceAll("&#204;", "Ì");
		 retour = retour.replaceAll("&#205;", "Í");
		 retour = retour.replaceAll("&#206;", "Î");
		 retour = retour.replaceAll("&#207;", "Ï");
		 retour = retour.replaceAll("&#209;", "Ñ");
		 retour = retour.replaceAll("&#210;", "Ò");
		 retour = retour.replaceAll("&#211;", "Ó");
		 retour = retour.replaceAll("&#212;", "Ô");
		 retour = retour.replaceAll("&#213;", "Õ");
		 retour = retour.replaceAll("&#214;", "Ö");
		 retour = retour.replaceAll("&#217;", "Ù");
		 retour = retour.replaceAll("&#218;", "Ú");
		 retour = retour.replaceAll("&#219;", "Û");
		 retour = retour.replaceAll("&#220;", "Ü");
		 retour = retour.replaceAll("&#221;", "Ý");
		 retour = retour.replaceAll("&#224;", "à");
		 retour = retour.replaceAll("&#225;", "á");
		 retour = retour.replaceAll("&#226;", "â");
		 retour = retour.replaceAll("&#227;", "ã");
		 retour = retour.replaceAll("&#228;", "ä");
		 retour = retour.replaceAll("&#230;", "æ");
		 retour = retour.replaceAll("&#231;", "ç");
		 retour = retour.replaceAll("&#232;", "è");
		 retour = retour.replaceAll("&#xE8;", "è");
		 retour = retour.replaceAll("&#233;", "é");
		 retour = retour.replaceAll("&#xE9;", "é");
		 retour = retour.replaceAll("&#234;", "ê");
		 retour = retour.replaceAll("&#xEA;", "ê");
		 retour = retour.replaceAll("&#235;", "ë");
		 retour = retour.replaceAll("&#236;", "ì");
		 retour = retour.replaceAll("&#237;", "í");
		 retour = retour.replaceAll("&#238;", "î");
		 retour = retour.replaceAll("&#239;", "ï");
		 retour = retour.replaceAll("&#xEF;", "ï");
		 retour = retour.replaceAll("&#241;", "ñ");
		 retour = retour.replaceAll("&#242;", "ò");
		 retour = retour.replaceAll("&#243;", "ó");
		 retour = retour.replaceAll("&#244;", "ô");
		 retour = retour.replaceAll("&#245;", "õ");
		 retour = retour.replaceAll("&#246;", "ö");
		 retour = retour.replaceAll("&#247;", "÷");
		 retour = retour.replaceAll("&#249;", "ù");
		 retour = retour.replaceAll("&#250;", "ú");
		 retour = retour.replaceAll("&#251;", "û");
		 retour = retour.replaceAll("&#252;", "ü");
		 retour = retour.replaceAll("&#253;", "ý");
		 retour = retour.replaceAll("&Yuml;", "Y");
		 retour = retour.replaceAll("&nbsp;", " ");
		 retour = retour.replaceAll("&laquo;", "«");
		 retour = retour.replaceAll("&deg;", "°");
		 retour = retour.replaceAll("&sup2;", "²");
		 retour = retour.replaceAll("&acute;", "'");
		 retour = retour.replaceAll("&middot;", "·");
		 retour = retour.replaceAll("&raquo;", "»");
		 retour = retour.replaceAll("&frac12;", "½");
		 retour = retour.replaceAll("&iquest;", "¿");
		 retour = retour.replaceAll("&Agrave;", "À");
		 retour = retour.replaceAll("&Aacute;", "Á");
		 retour = retour.replaceAll("&Acirc;", "Â");
		 retour = retour.replaceAll("&Atilde;", "Ã");
		 retour = retour.replaceAll("&Auml;", "Ä");
		 retour = retour.replaceAll("&Aelig;", "Æ");
		 retour = retour.replaceAll("&Ccedil;", "Ç");
		 retour = retour.replaceAll("&Egrave;", "È");
		 retour = retour.replaceAll("&Eacute;", "É");
		 retour = retour.replaceAll("&Ecirc;", "Ê");
		 retour = retour.replaceAll("&Euml;", "Ë");
		 retour = retour.replaceAll("&Igrave;", "Ì");
		 retour = retour.replaceAll("&Iacute;", "Í");
		 retour = retour.replaceAll("&Icirc;", "Î");
		 retour = retour.replaceAll("&Iuml;", "Ï");
		 retour = retour.replaceAll("&Ntilde;", "Ñ");
		 retour = retour.replaceAll("&Ograve;", "Ò");
		 retour = retour.replaceAll("&Oacute;", "Ó");
		 retour = retour.replaceAll("&Ocirc;", "Ô");
		 retour = retour.replaceAll("&Otilde;", "Õ");
		 retour = retour.replaceAll("&Ouml;", "Ö");
		 retour = retour.replaceAll("&Ugrave;", "Ù");
		 retour = retour.replaceAll("&Uacute;", "Ú");
		 retour = retour.replaceAll("&Ucirc;", "Û");
		 retour = retour.replaceAll("&Uuml;", "Ü");
		 retour = retour.replaceAll("&Yacute;", "Ý");
		 retour = retour.replaceAll("&agrave;", "à");
		 retour = retour.replaceAll("&aacute;", "á");
		 retour = retour.replaceAll("&acirc;", "â");
		 retour = retour.replaceAll("&atilde;", "ã");
		 retour = retour.replaceAll("&auml;", "ä");
		 retour = retour.replaceAll("&aring;", "å");
		 retour = retour.replaceAll("&aelig;", "æ");
		 retour = retour.replaceAll("&ccedil;", "ç");
		 retour = retour.replaceAll("&egrave;", "è");
		 retour = retour.replaceAll("&eacute;", "é");
		 retour = retour.replaceAll("&ecirc;", "ê");
		 retour = retour.replaceAll("&euml;", "ë");
		 retour = retour.replaceAll("&igrave;", "ì");
		 retour = retour.replaceAll("&iacute;", "í");
		 retour = retour.replaceAll("&icirc;", "î");
		 retour = retour.replaceAll("&iuml;", "ï");
		 retour = retour.replaceAll("&ntilde;", "ñ");
		 retour = retour.replaceAll("&ograve;", "ò");
		 retour = retour.replaceAll("&oacute;", "ó");
		 retour = retour.replaceAll("&ocirc;", "ô");
		 retour = retour.replaceAll("&otilde;", "õ");
		 retour = retour.replaceAll("&ouml;", "ö");
		 retour = retour.replaceAll("&divide;", "÷");
		 retour = retour.replaceAll("&ugrave;", "ù");
		 retour = retour.replaceAll("&uacute;", "ú");
		 // The ampersand forms are replaced last, so only one level of escaping is undone. For
		 // example, "&amp;lt;" becomes "&lt;" and not "<".
		 retour = retour.replaceAll("&#x26;", "&");
		 retour = retour.replaceAll("&#38;", "&");
		 retour = retour.replaceAll("&amp;", "&");
		 // CRLF pairs are removed, not replaced by a space, so "a\r\nb" becomes "ab". A lone \n or
		 // \r is kept.
		 retour = retour.replaceAll("\r\n", "");
		 return retour;
	 }
	 
	 /**
		* Avertie que la recherche est terminée.
		*/
	protected void notifyListenersFinished(){	
		// The search state listeners hear first, then the result listeners.
		notifySearchStateListeners(true, null);
		notifyMovieBaseListeners(infos, movieSearch);
	}
	
	/**
	 * Avertie que la recherche à été annulée à cause d'un manque d'information.
	 */
	protected void notifyListenersCanceled(){	
		// Only the state listeners hear of a cancellation. No result is sent to the information
		// listeners.
		notifySearchStateListeners(true, null);
	}
	 
	/** 
	 * Déclenche l'information sur l'interface principal pour
	 * l'ajout d'un nouveau film dans la liste.
	 * @param infos contient la nouvelle ligne à ajouter.
	 * @param movieSearch contient la requête de recherche de la ligne.
	 */ 
	protected void notifyMovieBaseListeners(InfoArchitecture infos, MovieSearch movieSearch){
		
        // getListeners returns a new array, so a listener may add or remove listeners during the
        // loop without disturbing it.
        MyInformationListener[] eventListeners = this.myInformationListener.getListeners(MyInformationListener.class);
               
        for (MyInformationListener listener : eventListeners){	        	
        	
        	// A null infos means nothing was found, so the link passed on is "". A non-null infos
        	// with an empty title still reports failure to searchSucceeded but passes infos and
        	// its link to searchFinished. movieSearch must be non-null in both branches.
        	if(infos != null){
        		
        		listener.searchSucceeded(!infos.isEmpty(), infos.affiche);
		        	
        		listener.searchFinished(	null,
		        							null,
		        							movieSearch.getVideotheque(), 
		        							movieSearch.getVideothequeIndex(),
		        							movieSearch.getFilename(),
		        							movieSearch.isDirectLink(),
		        							infos.movieLink,
		        							movieSearch.getOriginalTitleKey(),
		        							infos,
		        							true,
		        							movieSearch.isFindAllContext() );
        	}
        	else{		      
        		
        		listener.searchSucceeded(false, null);
		        
        		listener.searchFinished(	null,
		        							null,
		        							movieSearch.getVideotheque(), 
		        							movieSearch.getVideothequeIndex(),
		        							movieSearch.getFilename(),
		        							movieSearch.isDirectLink(),
		        							"",
		        							movieSearch.getOriginalTitleKey(),
		        							infos,
		        							true,
		        							movieSearch.isFindAllContext() );
        	}
        }
	}
	
	/**
	 * Met à jour l'interface de la fenêtre principal avec les
	 * résultats obtenus.
	 * @param finished dit si la recherche est finie ou pas.
	 * @param filename indique le nom du fichier lié à la ligne s'il y en a un.
	 */
	protected void notifySearchStateListeners(boolean finished, String filename){
      
        MyChangesListener[] eventListeners = this.myChangesListener.getListeners(MyChangesListener.class);
        
        for (MyChangesListener listener : eventListeners)
	        listener.updateSearchInfos(finished, filename);
	}

	/**
	 * Recherche les informations puis demande un choix
	 * dans le cas où il y a plusieurs possibilités
	 */
	public void findInfosWithChoice(){
		
	}
	
	/**
	 * Recherche seulement les informations sans demande de
	 * choix.
	 */
	public void findInfosWithoutChoice(){
		
	}

}
