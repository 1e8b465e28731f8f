/*
 * Inserts columns or rows into an SWT table holding a matrix and fills every new cell with a
 * default value. After inserting columns, it renumbers their header text to match their indices.
 */
package melrotra.gui.editor.matrix.addremove;

import melrotra.gui.editor.matrix.type.AddWhere;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class AddRowsOrColumns {

	public static void addNColumns(int referenceColumn, int nCols, AddWhere pos,
		Table matrixTable, int colWidth, String defaultValue) {
		int referenceColumnIndex = referenceColumn;
		for (int i = 0; i < nCols; i++) {
			// With AFTER the index advances on each pass, so reference 2 with three columns
			// inserts at 3, 4 and 5. With BEFORE each insertion at the same index pushes the
			// earlier ones right.
			if (pos == AddWhere.AFTER)
				referenceColumnIndex++;
			new TableColumn(matrixTable, SWT.NONE, referenceColumnIndex).setWidth(colWidth);
			// Fill the new column with default values
			// items are the rows
			TableItem[] items = matrixTable.getItems();
			for (int j = 0; j < items.length; j++)
				items[j].setText(referenceColumnIndex, defaultValue);
		}
		// Renumber the columns from the reference column on
		for (int i = referenceColumn; i < matrixTable.getColumnCount(); i++) {
			// Headers left of the reference keep their text; from the reference on, each header
			// becomes its index.
			matrixTable.getColumn(i).setText(String.valueOf(i));
		}
	}

	public static void addNRows(int referenceRow, int nRows, AddWhere pos, 
		Table matrixTable, String defaultValue) {
		int referenceRowIndex = referenceRow;
		for (int i = 0; i < nRows; i++) {
			if (pos == AddWhere.AFTER)
				referenceRowIndex++;
			TableItem item = new TableItem(matrixTable, SWT.NONE, referenceRowIndex);
			// Each new row gets the default value in every existing column.
			for (int j = 0; j < matrixTable.getColumnCount(); j++)
				item.setText(j, defaultValue);
		}
		matrixTable.redraw();
		matrixTable.update();
	}

}
