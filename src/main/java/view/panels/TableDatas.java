/*
 * Stores the rename table's rows as four parallel lists, where one index across all four lists is
 * one row. addRow, removeRow and clear each change all four lists, so the lists keep equal
 * lengths. size reads the rename-flag list.
 */
package view.panels;

import java.util.ArrayList;

class TableDatas {
    private ArrayList<Boolean> RenameTitle;
    private ArrayList<String> Source;
    private ArrayList<String> Destination;
    private ArrayList<String> Directory;
    public int _columnCount = 4;

    public TableDatas() {
    	RenameTitle = new ArrayList<>();
    	Source = new ArrayList<>();
    	Destination = new ArrayList<>();
    	Directory = new ArrayList<>();
    }

    public int size() {
    	return RenameTitle.size();
    }

    public int getColumnCount() {
        return _columnCount;
    }

    public void addRow(boolean rename, String source, String dest, String dir) {
        this.Source.add(source);
        this.Destination.add(dest);
        this.Directory.add(dir);
        // A row can start ticked only with a non-empty destination; if dest is null or empty,
        // false is stored whatever rename says.
        if (dest != null && !dest.isEmpty())
        	this.RenameTitle.add(rename);
        else
        	this.RenameTitle.add(false);
    }
    /**
     * Each getter and setter throws IndexOutOfBoundsException for a row outside 0 to size() - 1,
     * as ArrayList does.
     */
    public boolean isChecked(int row) {
    	return RenameTitle.get(row);
    }
    public String getSource(int row) {
    	return Source.get(row);
    }
    public String getDestination(int row) {
    	return Destination.get(row);
    }
    public String getDirectory(int row) {
    	return Directory.get(row);
    }
    public void removeRow(int row) {
    	RenameTitle.remove(row);
    	Source.remove(row);
    	Destination.remove(row);
    	Directory.remove(row);
    }
    public void clear() {
    	RenameTitle.clear();
    	Source.clear();
    	Destination.clear();
    	Directory.clear();
    }
    public Class getColumnClass(int col) {
    	switch (col) {
			case 0: return Boolean.class;
			case 1: return String.class;
            case 2: return String.class;
            case 3: return String.class;
			default: return Object.class;
    	}
    }
	/**
	 * Setters change one list at one existing index and never add rows, so the lengths stay
	 * aligned.
	 */
	public void setRename(int row, boolean val) {
		RenameTitle.set(row, val);
	}
	public void setSource(int row, String val) {
		Source.set(row, val);
	}
	public void setDestination(int row, String val) {
		Destination.set(row, val);
	}
	public void setDirectory(int row, String val) {
		Directory.set(row, val);
	}
}
