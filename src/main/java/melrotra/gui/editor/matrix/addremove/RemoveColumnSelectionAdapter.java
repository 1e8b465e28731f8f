package melrotra.gui.editor.matrix.addremove;

import java.util.regex.Pattern;

import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.events.message.MessageType;

import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Removes the cursor column, or N columns from it on
 */
public class RemoveColumnSelectionAdapter extends SelectionAdapter {

	private Table matrixTable;
	private TableCursor cursor;
	private int firstColumn;
	private boolean isOnlyOne;
	private DialogSettings settings;

	/**
	 * @param firstColumn index of the table column holding the first matrix column
	 */
	public RemoveColumnSelectionAdapter(Table matrixTable, TableCursor cursor, int firstColumn, boolean isOnlyOne, DialogSettings settings) {
		this.matrixTable = matrixTable;
		this.cursor = cursor;
		this.firstColumn = firstColumn;
		this.isOnlyOne = isOnlyOne;
		this.settings = settings;
	}

	/** With no cursor column nothing is removed; with N the user gives the count, cancel removes nothing */
	public void widgetSelected(SelectionEvent e) {
		String columns = "1";
		if (!isOnlyOne)
			columns = InputDialogHandler.input(matrixTable.getShell(), "Remove Columns", "Columns number:",
					"Enter the number of columns\nto remove from the matrix.", Pattern.compile("[0-9]{1,9}"), settings);
		if (columns != null) {
			int column = cursor.getColumn();
			if (column >= firstColumn)
				removeNColumns(column, Integer.parseInt(columns));
		}
	}

	private void removeNColumns(int column, int number) {
		int columnCount = matrixTable.getColumnCount();
		if (number >= columnCount - firstColumn)
			MessageBoxAndLog.show(matrixTable.getShell(), MessageType.ERROR, "Matrix Editor",
					"At least one column must remain in the matrix");
		else if ((number + column) > columnCount)
			MessageBoxAndLog.show(matrixTable.getShell(), MessageType.ERROR, "Matrix Editor",
					"You cannot remove more columns than the existing ones");
		else {
			int row = cursor.getRow() == null ? 0 : matrixTable.indexOf(cursor.getRow());
			// The texts move left over the removed columns and the last columns go: on GTK an item
			// still reads the texts of a column disposed in the middle.
			for (TableItem item : matrixTable.getItems()) {
				for (int i = column; i < columnCount - number; i++) {
					item.setText(i, item.getText(i + number));
				}
			}
			TableColumn[] tableColumns = matrixTable.getColumns();
			for (int i = columnCount - 1; i >= columnCount - number; i--) {
				tableColumns[i].dispose();
			}
			// the cursor hides when its column goes; it comes back on the same row
			cursor.setSelection(row, Math.min(column, matrixTable.getColumnCount() - 1));
			cursor.setVisible(true);
			cursor.setFocus();
		}
	}
}
