/*
 * Callbacks for the end of an information search. searchFinished passes the open database
 * connection, the videotheque and its index, and the full search result. searchSucceeded reports
 * success together with the poster.
 */
package telsazo.listeners;

import java.util.EventListener;

import model.collections.InfoArchitecture;
import model.collections.MyVideotheque;
import model.sqlParsers.ParserDatabaseSQL;
import model.sqlParsers.SQLTools;

public interface MyInformationListener extends EventListener {
	void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex, String filename,
			boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext);
	void searchSucceeded(boolean succeeded, String affiche);
}
