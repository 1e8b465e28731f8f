package melrotra.gui.editor.matrix.addremove;

import java.util.regex.Pattern;

import melrotra.gui.editor.matrix.type.AddHowMany;
import melrotra.gui.editor.matrix.type.AddWhere;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.InputDialogHandler;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

/**
 * Adds one or N rows before or after the selected row, filled with the default value
 */
public class AddRowsSelectionAdapter extends SelectionAdapter {

	private Table matrixTable;
	private AddWhere where;
	private AddHowMany howMany;
	private String defaultValue;
	private DialogSettings settings;

	public AddRowsSelectionAdapter(Table matrixTable, AddWhere where, AddHowMany howMany, String defaultValue, DialogSettings settings) {
		this.matrixTable = matrixTable;
		this.where = where;
		this.howMany = howMany;
		this.defaultValue = defaultValue;
		this.settings = settings;
	}

	/** With no selected row nothing is added; with MANY the user gives the count, cancel adds nothing */
	public void widgetSelected(SelectionEvent e) {
		int row = matrixTable.getSelectionIndex();
		if (row < 0)
			return;
		String rows = "1";
		if (howMany == AddHowMany.MANY)
			rows = InputDialogHandler.input(matrixTable.getShell(), "Add Rows", "Rows number:",
					"Enter the number of rows\nto add to the matrix.", Pattern.compile("[0-9]{1,9}"), settings);
		if (rows != null)
			AddRowsOrColumns.addNRows(row, Integer.parseInt(rows), where, matrixTable, defaultValue);
	}
}
