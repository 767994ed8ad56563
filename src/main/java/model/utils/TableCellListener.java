package model.utils;

import javax.swing.Action;
import javax.swing.JTable;

//SQUELETTE A REMPLIR
public class TableCellListener {
	public TableCellListener(JTable table, Action action) {}
	public JTable getTable() {return null;}
	public int getColumn() {return 0;}
	public int getRow() {return 0;}
	public Object getNewValue() {return null;}
}
