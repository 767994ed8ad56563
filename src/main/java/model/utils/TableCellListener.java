package model.utils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

// Prévient l'action, avec lui-même comme source, quand l'édition d'une cellule en a changé la valeur
public class TableCellListener implements PropertyChangeListener, Runnable {

	private JTable table;
	private Action action;
	private int row;
	private int column;
	private Object oldValue;
	private Object newValue;

	public TableCellListener(JTable table, Action action) {
		this.table = table;
		this.action = action;
		table.addPropertyChangeListener("tableCellEditor", this);
	}

	public JTable getTable() {
		return table;
	}

	// Ligne et colonne dans le modèle de la table
	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public Object getNewValue() {
		return newValue;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (table.isEditing()) {
			// la cellule éditée n'est connue qu'après cet évènement
			SwingUtilities.invokeLater(this);
		} else {
			newValue = table.getModel().getValueAt(row, column);
			if (!Objects.equals(newValue, oldValue))
				action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			// une édition trop brève pour run() ne compare pas de nouveau la cellule précédente
			oldValue = newValue;
		}
	}

	@Override
	public void run() {
		if (!table.isEditing())
			return;
		row = table.convertRowIndexToModel(table.getEditingRow());
		column = table.convertColumnIndexToModel(table.getEditingColumn());
		oldValue = table.getModel().getValueAt(row, column);
		newValue = null;
	}
}
