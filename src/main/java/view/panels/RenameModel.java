/*
 * Adapts TableDatas to a Swing table model. Column 0 is the rename flag, 1 the current name, 2 the
 * new name and 3 the directory.
 */
package view.panels;

import javax.swing.table.AbstractTableModel;

class RenameModel extends AbstractTableModel {
    public TableDatas Datas;

    public RenameModel() {
        Datas = new TableDatas();
    }

    @Override
    public Object getValueAt(int row, int col) {
    	switch (col) {
	    	case 0: return Datas.isChecked(row);
	    	case 1: return Datas.getSource(row);
	    	case 2: return Datas.getDestination(row);
	    	// Any column index from 3 upward reads the directory.
	    	default: return Datas.getDirectory(row);
	    }
    }

    @Override
    public void setValueAt(Object val, int row, int col) {
    	switch (col) {
			case 0: Datas.setRename(row, (boolean) val); break;
			case 1: Datas.setSource(row, (String) val); break;
			case 2: Datas.setDestination(row, (String) val); break;
			default: Datas.setDirectory(row, (String) val);
		}
    }

    @Override
    public int getRowCount() {
        return Datas.size();
    }

    @Override
    public int getColumnCount() {
        return Datas.getColumnCount();
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0: return "Renommer";
            case 1: return "Titre actuel";
            case 2: return "Titre renommé";
            case 3: return "Dossier";
            default: return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the checkbox and the new name can be edited; the current name and the directory
        // stay fixed.
        return (col == 0 || col == 2);
    }

    @Override
    public Class getColumnClass(int col) {
        // Returning Boolean.class for column 0 makes JTable draw and edit that column as a
        // checkbox.
        return Datas.getColumnClass(col);
    }
}
