/*
 * Builds a tabbed view of statistics for one film library. The "Général" tab holds film counts by
 * category, and one further tab follows for each of six grouping nodes of that library. Each tab
 * is a read-only two-column table filled from a name-to-count map, in the map's iteration order.
 */
package view.userControls;

import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import controller.StatisticsController;
import controller.TelsaZoController;
import model.collections.MyVideotheque;
import model.utils.GlobalUtils;

//Les statistiques d'une videotheque : un onglet par regroupement
public class StatisticsTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	public StatisticsTabbedPane(TelsaZoController controller, int videothequeIndex) {
		StatisticsController stats = controller.statisticsController;
		MyVideotheque v = controller.treeController.getVideotheque(videothequeIndex);

		addFigures("Général", stats.getNbFilmsByCategory(v));
		for (DefaultMutableTreeNode category : new DefaultMutableTreeNode[] {v.genre, v.annee, v.publicType, v.notePresse, v.noteSpec, v.duree})
			addFigures(GlobalUtils.removeNbElements(category.getUserObject().toString()), stats.getNbFilmsIn(category));
	}

	private void addFigures(String title, Map<String, Integer> figures) {
		DefaultTableModel table = new DefaultTableModel(new Object[] {"", "Films"}, 0);
		for (Map.Entry<String, Integer> figure : figures.entrySet())
			table.addRow(new Object[] {figure.getKey(), figure.getValue()});
		JTable jTable = new JTable(table);
		// DefaultTableModel reports every column as Object, so removing the Object editor makes
		// all cells read-only, the count column included.
		jTable.setDefaultEditor(Object.class, null);
		addTab(title, new JScrollPane(jTable));
	}
}
