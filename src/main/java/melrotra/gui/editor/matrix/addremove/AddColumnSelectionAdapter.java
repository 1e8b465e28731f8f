package melrotra.gui.editor.matrix.addremove;

import java.util.regex.Pattern;

import melrotra.gui.editor.matrix.type.AddHowMany;
import melrotra.gui.editor.matrix.type.AddWhere;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.InputDialogHandler;

import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

/**
 * Adds one or N columns before or after the cursor column, filled with the default value
 */
public class AddColumnSelectionAdapter extends SelectionAdapter {

	private Table matrixTable;
	private TableCursor cursor;
	private AddWhere where;
	private AddHowMany howMany;
	private String defaultValue;
	private int columnWidth;
	private DialogSettings settings;

	public AddColumnSelectionAdapter(Table matrixTable, TableCursor cursor, AddWhere where, AddHowMany howMany, String defaultValue, int columnWidth,
			DialogSettings settings) {
		this.matrixTable = matrixTable;
		this.cursor = cursor;
		this.where = where;
		this.howMany = howMany;
		this.defaultValue = defaultValue;
		this.columnWidth = columnWidth;
		this.settings = settings;
	}

	/** With no cursor cell nothing is added; with MANY the user gives the count, cancel adds nothing */
	public void widgetSelected(SelectionEvent e) {
		int column = cursor.getColumn();
		if (column < 0 || cursor.getRow() == null)
			return;
		String columns = "1";
		if (howMany == AddHowMany.MANY)
			columns = InputDialogHandler.input(matrixTable.getShell(), "Add Columns", "Columns number:",
					"Enter the number of columns\nto add to the matrix.", Pattern.compile("[0-9]{1,9}"), settings);
		if (columns != null) {
			int number = Integer.parseInt(columns);
			int row = matrixTable.indexOf(cursor.getRow());
			AddRowsOrColumns.addNColumns(column, number, where, matrixTable, columnWidth, defaultValue);
			// the cursor stays on its cell, which moved right if the columns went before it
			cursor.setSelection(row, where == AddWhere.BEFORE ? column + number : column);
		}
	}
}
