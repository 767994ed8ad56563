package view.panels;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Editable list of synchronised directories. The Add and Remove buttons share this panel as their
 * listener.
 */
public class MappedDirPan extends JPanel implements ActionListener {
    private JLabel lMappedDirs;
    private JScrollPane dirsScroll;
    private JList<String> dirsList;
    private DefaultListModel<String> mDirs;
    private JButton bAddDirectory;
    private JButton bRemoveDirectory;

    public MappedDirPan() {
        super();
        setLayout(null);
        lMappedDirs = new JLabel("Répertoires synchronisés : ", JLabel.CENTER);
        bAddDirectory = new JButton("Ajouter");
        bAddDirectory.addActionListener(this);
        bRemoveDirectory = new JButton("Retirer");
        bRemoveDirectory.addActionListener(this);
        mDirs = new DefaultListModel<String>();
        dirsList = new JList<String>(mDirs);
        dirsScroll = new JScrollPane(dirsList);
        add(lMappedDirs);
        add(bAddDirectory);
        add(bRemoveDirectory);
        add(dirsScroll);
        repaint();
    }
    
    public DefaultListModel<String> getList() {
    	return mDirs;
    }
    /**
     * Returns a new list, so later changes to the model don't affect it.
     */
    public ArrayList<String> getListElements() {
    	ArrayList<String> retour = new ArrayList<String>();
    	for (int i=0; i<mDirs.getSize(); i++)
    		retour.add(mDirs.get(i));
    	return retour;
    }
    /**
     * A null list is ignored. Entries are appended and duplicates are kept.
     */
    public void addToList(ArrayList<String> liste) {
    	if (liste != null) {
	    	for (String s : liste)
	    		mDirs.addElement(s);
    	}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	// Both buttons are dispatched here by comparing the event source.
    	if (e.getSource() == bAddDirectory) {
            JFileChooser chooser = new JFileChooser();
            // The chooser opens in the process's working directory.
            chooser.setCurrentDirectory(new File("."));
            chooser.setDialogTitle("Sélectionnez un dossier à synchroniser");
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setAcceptAllFileFilterUsed(false);
            // disable the "All files" option.
            //If a directory is chosen :
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
            	// The absolute path is stored without a duplicate check, so the same folder can
            	// appear twice.
            	mDirs.addElement(chooser.getSelectedFile().getAbsolutePath());
            }
            
        }
        else if (e.getSource() == bRemoveDirectory) {
            // Each selected value removes the first entry equal to it. Two selected copies of one
            // path therefore remove both.
            for (Object s : dirsList.getSelectedValuesList())
                mDirs.removeElement(s);
        }
    }
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        final int margin = 10;
        final int listWidth = this.getWidth() - 2 * margin;
        // Example: height 300 and label height 16 put the list at y = 36, height 260, ending at
        // 296.
        final int listHeight = this.getHeight() - 4 * margin;
        //lMappedDirs
        lMappedDirs.setBounds(margin, margin, lMappedDirs.getPreferredSize().width, lMappedDirs.getPreferredSize().height);
        int y = lMappedDirs.getPreferredSize().height + lMappedDirs.getY() + margin;
        //dirsScroll
        dirsScroll.setBounds(margin, y, listWidth, listHeight);
        // Buttons are right-aligned on the label's row. x is Remove's left edge, and Add sits one
        // margin to its left.
        final int x = this.getWidth() - margin - bRemoveDirectory.getPreferredSize().width;
        //bRemoveDirectory
        bRemoveDirectory.setBounds(x, margin, bRemoveDirectory.getPreferredSize().width, bRemoveDirectory.getPreferredSize().height);
        //bAddDirectory
        bAddDirectory.setBounds(x - margin - bAddDirectory.getPreferredSize().width, margin, bAddDirectory.getPreferredSize().width, bAddDirectory.getPreferredSize().height);
    }
}
