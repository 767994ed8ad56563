/*
 * Builds a panel for editing a group of media. A titled list of media names sits on the left, and
 * an EditableDescPan for the videotheque selected in the view fills the right. Callers fill the
 * list with setList and read the chosen names with getSelectedFilenames. getInfos collects the
 * synopsis and poster path typed into the edit panel.
 */
package view.panels;

import controller.TelsaZoController;

import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import model.collections.InfoArchitecture;

public class GroupEditionPan extends JPanel {
    private TelsaZoController controller;
    private JLabel lMedias;
    private JScrollPane mediasScroll;
    private JList<String> medias;
    private DefaultListModel<String> mMedia;
    private EditableDescPan edit;

    public GroupEditionPan(TelsaZoController ctrl) {
        super();
        // With no layout manager, every child is placed by setBounds in paintComponent, so the
        // children have no position until the first paint.
        setLayout(null);
        controller = ctrl;
        lMedias = new JLabel("Médias disponibles", JLabel.CENTER);
        mMedia = new DefaultListModel<String>();
        medias = new JList<String>(mMedia);
        mediasScroll = new JScrollPane(medias);
        // The selected videotheque index is looked up twice: once to fetch the videotheque and
        // once to pass it as the index. The edit panel starts from an empty InfoArchitecture.
        edit = new EditableDescPan(controller, controller.treeController.getVideotheque(ctrl.treeController.getVideothequeIndexOfSelected(controller.telsaZoView)), controller.treeController.getVideothequeIndexOfSelected(controller.telsaZoView), 100, 300, new InfoArchitecture());
        add(lMedias);
        add(mediasScroll);
        add(edit);
        repaint();
    }
    public DefaultListModel<String> getMedias() {
        return mMedia;
    }
    /**
     * Appends to the entries already there without clearing them; a null list leaves the model
     * unchanged.
     */
    public void setList(ArrayList<String> list) {
        if (list != null)
            for (String s : list)
                mMedia.addElement(s);
    }
    public void unselectAll() {
        medias.clearSelection();
    }
    public ArrayList<Object> getSelectedFilenames() {
        //Renvoie la liste des médias sélectionnés :
        return new ArrayList<Object>(medias.getSelectedValuesList());
    }
    public InfoArchitecture getInfos() {
    	InfoArchitecture retour = new InfoArchitecture();
    	retour.synopsis = edit.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().getText();
    	String affiche = edit.getAffSynPan().getAffichePan().getAffiche().getAffichePath();
    	// A missing poster path is stored as an empty string, so the returned affiche field is
    	// never null.
    	if (affiche != null)
    		retour.affiche = affiche;
    	else
    		retour.affiche = "";
    	
    	return retour;
    }
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        final int margin = 10;
        
        //Largeur de la liste : moitié de la place laissée par le panneau d'édition
        int listWidth = (this.getWidth() - 3 * margin - edit.getPreferredSize().width) / 2;
        //hauteur de la liste = hauteur panel - trois marges - hauteur du label 'lMedias'
        int listHeight = this.getHeight() - 3 * margin - lMedias.getPreferredSize().height;
        lMedias.setBounds(margin, margin, listWidth, lMedias.getPreferredSize().height);
        int y = 2 * margin + lMedias.getPreferredSize().height;
        mediasScroll.setBounds(margin, y, listWidth, listHeight);
        // The edit panel starts just right of the list, using the width just given to
        // mediasScroll, and takes all the remaining width rather than its preferred width. For
        // example, width 800 and list width 185 give x = 205 and width 800 - 215 = 585.
        edit.setBounds(2*margin+mediasScroll.getWidth(), margin, (this.getWidth() - (3 * margin + mediasScroll.getWidth())), this.getHeight() - 2*margin);
    }
}
