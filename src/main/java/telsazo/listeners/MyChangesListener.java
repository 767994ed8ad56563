/*
 * Callbacks the model uses to tell the view about changes: new film info, a tree rebuild,
 * properties, edit info, the player button and search progress. The two search callbacks report
 * whether the search has finished and for which file.
 */
package telsazo.listeners;

import java.util.EventListener;

import model.collections.InfoArchitecture;
import model.collections.PropertiesArchitecture;

public interface MyChangesListener extends EventListener {
	void updateFilmInfos(InfoArchitecture infos);
	void updateFilmTree();
	void updateFilmProperties(PropertiesArchitecture properties);
	void updateEditionInfos(String title, String link);
	void updatePlayerButton(String playerName);
	void updateSearchInfos(boolean finished, String filename);
	void updateSearchTitle(boolean finished, String filename);
}
