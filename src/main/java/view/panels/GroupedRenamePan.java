/*
 * Shows a sortable table of files to rename, backed by a RenameModel, with one row per file
 * holding a rename checkbox, the current name, the new name and the directory. addFilm appends
 * rows, and editing a new name ticks or unticks that row. renameFilms asks the controller to
 * rename each ticked row.
 */
package view.panels;

import controller.TelsaZoController;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import model.utils.TableCellListener;

public class GroupedRenamePan extends JPanel {
    private TelsaZoController controller;
    private JScrollPane scroll;
    private RenameModel tModel;
    private JTable table;
    
    public GroupedRenamePan(TelsaZoController controller, boolean defaultOption) {
        super();
        setLayout(null);
        this.controller = controller;
        tModel = new RenameModel();
        table = new JTable(tModel);
        
        DefaultCellEditor d = new DefaultCellEditor(new JTextField());
        // A single click starts editing a text cell instead of the default double click.
        d.setClickCountToStart(1);
        table.setDefaultEditor(String.class, d);
        
        table.setAutoCreateRowSorter(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        createListener(table);
        scroll = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(scroll);
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        scroll.setBounds(0, 0, this.getWidth(), this.getHeight());
        // Column 0 is capped at 100 pixels and the rest of the width is split in three; a
        // 700-pixel panel gives (700 - 100) / 3 = 200 per column.
        final int columnWidth = (this.getWidth() - 100)/3;
        table.getColumnModel().getColumn(0).setMaxWidth(100);
        table.getColumnModel().getColumn(1).setMinWidth(columnWidth);
        table.getColumnModel().getColumn(2).setPreferredWidth(columnWidth);
        table.getColumnModel().getColumn(3).setMinWidth(columnWidth);
    }
    public void addFilm(String source, String dest, String dir) {
    	// The row is requested as ticked, but TableDatas stores it unticked when dest is null or
    	// empty.
    	tModel.Datas.addRow(true, source, dest, dir);
    }
    public void renameFilms() {
    	for (int i=0; i<tModel.Datas.size(); i++) {
    		if (tModel.Datas.isChecked(i)) {
    			// Builds the full source path from the row's directory and file name; every rename
    			// passes 0 and videotheque 0.
    			controller.tryToRename(tModel.Datas.getDirectory(i)+File.separator+tModel.Datas.getSource(i), tModel.Datas.getDestination(i), 0, controller.treeController.getVideotheque(0));
    		}
    	}
    }
    private void createListener(JTable table) {
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TableCellListener tcl = (TableCellListener)e.getSource();
                RenameModel model = (RenameModel)tcl.getTable().getModel();
                // Only edits to the new-name column matter here: a non-empty value ticks the row,
                // and an emptied or null value unticks it.
                if (tcl.getColumn() == 2) {
	                String newValue = (String)tcl.getNewValue();
	                model.setValueAt((newValue != null && !newValue.isEmpty()), tcl.getRow(), 0);
                }
            }
        };
        new TableCellListener(table, action);
    }
}
