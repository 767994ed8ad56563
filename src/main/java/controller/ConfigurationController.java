package controller;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import model.TelsaZoModel;
import model.collections.Player;

//SQUELETTE A REMPLIR
public class ConfigurationController {
	public ConfigurationController(TelsaZoModel model) {}
	public boolean getReadOnly() {return false;}
	public boolean getFullScreenState() {return false;}
	public void setFullScreenState(boolean b) {}
	public Point getLocation() {return new Point(0, 0);}
	public void setLocation(Point p) {}
	public Dimension getPreferredSize() {return new Dimension(1000, 700);}
	public void setPreferredSize(int w, int h) {}
	public void setLaf(String laf) {}
	public boolean getPropertiesShowed() {return true;}
	public void setPropertiesShowed(boolean b) {}
	public boolean getProposalActivated() {return false;}
	public void setProposalActivated(boolean b) {}
	public boolean getJaquettesFullScreen() {return false;}
	public void setJaquettesFullScreen(boolean b) {}
	public boolean getPrintNbElements() {return true;}
	public void setPrintNbElements(boolean b) {}
	public boolean getPaginatedView() {return true;}
	public void setPaginatedView(boolean b) {}
	public int getResultsPerPage() {return 50;}
	public void setResultsPerPage(int n) {}
	public boolean getResizeImage() {return true;}
	public void setResizeImage(boolean b) {}
	public int getDefaultSearchBase() {return 1;}
	public void setDefaultSearchBase(int b) {}
	public boolean getAutomaticSearch() {return true;}
	public void setAutomaticSearch(boolean b) {}
	public void setAutomaticUpdateSearch(boolean b) {}
	public ArrayList<String> getKeywordsDeleted() {return null;}
	public String getRenamePattern() {return "%titre%";}
	public ArrayList<Player> getPlayers() {return new ArrayList<Player>();}
	public String getDefaultPlayerCommand() {return null;}
	public String getDefaultPlayerString() {return null;}
	public String getInstanceGuid() {return "";}
	public void close() {}
}
