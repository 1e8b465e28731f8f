package melrotra.gui.util;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Moves the selected row of a table one step up or down, keeping it selected
 */
public class TableRowsUpDown {

	/** Nothing happens on the first row or with no selection */
	public static void up(Table table) {
		int row = table.getSelectionIndex();
		if (row > 0) {
			swap(table, row, row - 1);
		}
	}

	/** Nothing happens on the last row or with no selection */
	public static void down(Table table) {
		int row = table.getSelectionIndex();
		if (row >= 0 && row < table.getItemCount() - 1) {
			swap(table, row, row + 1);
		}
	}

	private static void swap(Table table, int row, int otherRow) {
		TableItem item = table.getItem(row);
		TableItem other = table.getItem(otherRow);
		int columnCount = Math.max(1, table.getColumnCount());
		for (int j = 0; j < columnCount; j++) {
			String text = item.getText(j);
			item.setText(j, other.getText(j));
			other.setText(j, text);
		}
		table.setSelection(otherRow);
	}
}
