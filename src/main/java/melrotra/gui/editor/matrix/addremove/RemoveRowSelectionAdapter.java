/*
 * Removes rows from a matrix table, starting at the selected row, when its widget is selected. In
 * single mode it removes one row without asking; otherwise it asks the user for a count.
 * removeNRows checks that count against the table before disposing rows.
 */
package melrotra.gui.editor.matrix.addremove;

import java.util.regex.Pattern;

import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.events.message.MessageType;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class RemoveRowSelectionAdapter extends SelectionAdapter {

	private boolean isOnlyOne;
	private Table matrixTable;
	private DialogSettings settings;

	public RemoveRowSelectionAdapter(Table matrixTable, boolean isOnlyOne, DialogSettings settings) {
		this.matrixTable = matrixTable;
		this.isOnlyOne = isOnlyOne;
		this.settings = settings;
	}

	public void widgetSelected(SelectionEvent e) {
		{
			String rows = "1"; // default value sufficient when isOnlyOne==true
			// The pattern allows at most nine digits, so parseInt below cannot overflow.
			if (!isOnlyOne)
				rows =
					InputDialogHandler.input(matrixTable.getShell(), "Remove Rows",
						"Rows number:", "Enter the number of rows\nto remove from the matrix.",
						Pattern.compile("[0-9]{1,9}"), settings);
			if (rows != null) {
				int row = matrixTable.getSelectionIndex();
				// getSelectionIndex gives -1 when no row is selected, and then nothing is removed.
				if (row >= 0)
					removeNRows(row, Integer.parseInt(rows));
			}
		}
	}

	private void removeNRows(int row, int number) {
		// Example with 5 rows: removing 5 is refused. Selecting row 3 and removing 3 is refused,
		// since 6 exceeds 5. Removing 2 disposes rows 3 and 4. A count of 0 passes both checks and
		// removes nothing.
		if (number >= matrixTable.getItemCount())
			MessageBoxAndLog.show(matrixTable.getShell(), MessageType.ERROR, "Matrix Editor",
				"At least one row must remain in the matrix");
		else if ((number + row) > matrixTable.getItemCount())
			MessageBoxAndLog.show(matrixTable.getShell(), MessageType.ERROR, "Matrix Editor",
				"You cannot remove more rows than the existing ones");
		else {
			// The array is read once, so disposing earlier rows does not shift the indices used by
			// later passes.
			TableItem[] items = matrixTable.getItems();
			for (int i = row; i < number + row; i++) {
				items[i].dispose();
			}
		}
	}
}
