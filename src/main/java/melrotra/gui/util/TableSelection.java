package melrotra.gui.util;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Finds the cells of tables
 */
public class TableSelection {

	/**
	 * The cell under the point (relative to a table with SWT.FULL_SELECTION)
	 * @return x = column, y = row; null outside the cells
	 */
	public static Point columnAndRowFromPointForFullSelectionTable(Table table, int x, int y) {
		Point point = new Point(x, y);
		TableItem item = table.getItem(point);
		if (item == null) return null;
		for (int column = 0; column < table.getColumnCount(); column++) {
			if (item.getBounds(column).contains(point)) {
				return new Point(column, table.indexOf(item));
			}
		}
		return null;
	}
}
