/*
 * Shows film covers in a vertically scrolling grid. setAffichesAndInfos receives film names mapped
 * to their infos and sorts the names alphabetically. Depending on configuration it then shows
 * either the first page or every film. displayAffiches creates one Affiche per film in range,
 * keeping the affiches and nodeNames lists index-aligned so getNodeNameOf can map a clicked cover
 * back to its name. paintComponent recomputes the inner panel height from the number of covers per
 * row whenever the viewport width or the cover count changes, so the scrollbar matches the
 * content.
 */
package view.panels;

import controller.TelsaZoController;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import model.collections.InfoArchitecture;
import model.utils.GlobalUtils;

import view.userControls.Affiche;

public class CoversPan extends JScrollPane{

	private JPanel pan;
	private LinkedHashMap<String,String> films;
	private LinkedHashMap<String,InfoArchitecture> filmsInfos;
	protected ArrayList<String> sortedFilms;
	private ArrayList<String> nodeNames;
	private ArrayList<Affiche> affiches;
	private int nbAffichesDisplayed;
	private MouseListener afficheListener;
	private int nbParLigne;
	private boolean nbAffichesChanged;
	private TelsaZoController controller;
	
	
	public CoversPan(TelsaZoController controller){
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.controller = controller;
		pan = new JPanel();		
		setViewportView(pan);
		getVerticalScrollBar().setUnitIncrement(50);
		films = new LinkedHashMap<String,String>();
		filmsInfos = new LinkedHashMap<String,InfoArchitecture>();
		sortedFilms = new ArrayList<String>();
		nodeNames = new ArrayList<String>();
		affiches = new ArrayList<Affiche>();
		nbAffichesDisplayed = 0;
		nbParLigne = -1;
	}

	/**
	 * Previous covers and data are cleared before the new map is stored.
	 */
	public void setAffichesAndInfos(LinkedHashMap<String, InfoArchitecture> films,MouseListener afficheListener){
		removeAllAffiches();
		this.nbAffichesChanged = true;
		this.filmsInfos = films;
		this.sortedFilms = GlobalUtils.sortAlphabet(new ArrayList<String>(this.filmsInfos.keySet()));
		this.afficheListener = afficheListener;
		this.pan.setPreferredSize(new Dimension(this.getWidth()-30,this.pan.getPreferredSize().height));
		if(controller.configController.getPaginatedView())
			displayPage(0);
		else
			displayAll();
	}
	
	/**
	 * Page slices are half-open. With 20 per page, page 2 covers indices 40 to 60, and the end is
	 * clipped to the list size in displayAffiches.
	 */
	public void displayPage(int pageIndex){
		int nbAffichesPerPage = controller.configController.getResultsPerPage();
		pan.removeAll();
		displayAffiches(nbAffichesPerPage*pageIndex, nbAffichesPerPage*(pageIndex+1));
		pan.revalidate();
		// Returns to the top and sets nbAffichesChanged so the next paint resizes the panel for
		// the new count.
		this.getVerticalScrollBar().setValue(0);
		nbAffichesChanged = true;
		repaint();
	}
	
	public void displayAll(){
		pan.removeAll();
		displayAffiches(0, sortedFilms.size());
		pan.revalidate();
		this.getVerticalScrollBar().setValue(0);
		nbAffichesChanged = true;
		repaint();
	}
	
	public void displayAffiches(int beginIndex, int endIndex){
		// Only the end is clipped. A beginIndex at or beyond the end leaves the loop empty and
		// shows no covers.
		int end = sortedFilms.size()<endIndex?sortedFilms.size():endIndex;
		nbAffichesDisplayed = 0;
		this.affiches.clear();
		this.nodeNames.clear();
		try{
			for(int i = beginIndex; i < end ; i++){
				final String film = sortedFilms.get(i);
				final Affiche affiche;
				// A film whose cover fails to build is skipped before its name is added, so
				// affiches and nodeNames stay aligned.
				try{
					affiche = new Affiche();
					affiche.setAffichePath(filmsInfos.get(film));
					affiche.setPreferredSize(new Dimension(150,215));
					affiche.resizeAffiche(150,215);
					pan.add(affiche);
					// Every cover shares one listener, which identifies the film through
					// getNodeNameOf.
					affiche.addMouseListener(afficheListener);
					affiches.add(affiche);
					this.nodeNames.add(film);
					nbAffichesDisplayed++;
				}catch(Exception e){
					// a film whose cover cannot be loaded is skipped
				}
			}
		}catch(Exception ee){ee.printStackTrace();}
	}
	
	public void removeAllAffiches(){
		films.clear();
		this.filmsInfos.clear();
		this.sortedFilms.clear();
		affiches.clear();
		this.nodeNames.clear();
		pan.removeAll();
	}
	
	/**
	 * A cover not in the list gives indexOf -1, and get then throws IndexOutOfBoundsException.
	 */
	public String getNodeNameOf(Affiche affiche){
		return nodeNames.get(affiches.indexOf(affiche));
	}
	
	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		int w = this.getViewport().getWidth();
		// For example, a viewport 800 wide gives 5 covers per row. With 23 covers that is 4 full
		// rows plus 1, so 5 rows and a height of 5+5*220 = 1105.
		if(nbParLigne != w/155 || nbAffichesChanged){
			nbParLigne = w/155;
			nbAffichesChanged = false;
			int nbLignes;
			if(nbParLigne > 0){
				nbLignes = nbAffichesDisplayed/nbParLigne;
				if(nbAffichesDisplayed%nbParLigne != 0) nbLignes++;
			}
			else nbLignes = 0;
			this.pan.setPreferredSize(new Dimension(this.getWidth()-30,5+nbLignes*220));
			this.pan.setSize(new Dimension(this.getWidth()-30,5+nbLignes*220));
			pan.repaint();
			repaint();
			revalidate();
		}
	}
}
