/*
 * Sets a table's row header labels from the first row of a vector. When the vector is longer than
 * the table, it offers to add rows first.
 */
package melrotra.gui.editor.matrix.header;

import melrotra.gui.editor.matrix.MatrixEditorPanel;
import melrotra.gui.editor.matrix.addremove.AddRowsOrColumns;
import melrotra.gui.editor.matrix.type.AddWhere;
import melrotra.gui.editor.matrix.verifier.IMatrixVerifier;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.TableRowHeader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

/** write row header vector */
public class RowHeaderWriter implements IHeaderWriter {

	private Table matrixTable;
	private TableRowHeader header;
	/**
	 * Supplies the default value for cells of any added rows.
	 */
	private IMatrixVerifier verifier;

	public RowHeaderWriter(Table matrixTable, TableRowHeader header, IMatrixVerifier verifier) {
		this.matrixTable = matrixTable;
		this.header = header;
		this.verifier = verifier;

	}

	/**
	 * dataValues needs at least one row, and the header's text listener must be a
	 * MatrixEditorPanel.RowHeaderTextListener or the cast below fails.
	 */
	public void writeHeader(String[][] dataValues) {
		String[] values = dataValues[0];
		int nValues = values.length;
		int nItems = matrixTable.getItemCount();

		// If there are too few items, the table ignores the extra ones
		if (nValues > nItems) {
			// Example: with 3 rows and 5 values, answering yes adds 2 rows after index 2.
			// Answering no keeps 3 rows, and the labels are still set.
			if (MessageBoxHandler.show(matrixTable.getShell(),
				SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Row Header",
				"The vector to use as a header contains more items that the header "
					+ "has now. Add them?") == SWT.YES) {
				// On an empty table the reference is -1, which AFTER turns into index 0.
				AddRowsOrColumns.addNRows(nItems - 1, nValues - nItems, AddWhere.AFTER,
					matrixTable, verifier.getDefaultValue());
			}
		}
		((MatrixEditorPanel.RowHeaderTextListener) header.getTextListener()).setHeaderValues(values);
		// Runs after setHeaderValues so the header shows the new labels.
		header.reloadHeaderText();
	}
}
