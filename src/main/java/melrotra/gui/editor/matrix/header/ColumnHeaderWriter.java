package melrotra.gui.editor.matrix.header;

import melrotra.gui.editor.matrix.addremove.AddRowsOrColumns;
import melrotra.gui.editor.matrix.type.AddWhere;
import melrotra.gui.editor.matrix.verifier.IMatrixVerifier;
import melrotra.gui.util.MessageBoxHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

/** write column header vector */
public class ColumnHeaderWriter implements IHeaderWriter {

	private Table matrixTable;
	private IMatrixVerifier verifier;
	private int firstColumn;

	/**
	 * @param firstColumn index of the table column holding the first matrix column
	 */
	public ColumnHeaderWriter(Table matrixTable, IMatrixVerifier verifier, int firstColumn) {
		this.matrixTable = matrixTable;
		this.verifier = verifier;
		this.firstColumn = firstColumn;
	}

	/**
	 * The values become the titles of the columns; more values than columns can add columns.
	 */
	public void writeHeader(String[][] dataValues) {
		String[] values = dataValues[0];
		int nValues = values.length;
		int nColumns = matrixTable.getColumnCount() - firstColumn;

		if (nValues > nColumns && nColumns > 0) {
			if (MessageBoxHandler.show(matrixTable.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Column Header",
					"The vector to use as a header contains more items than the header has now. Add them?") == SWT.YES) {
				// after the last column, which exists since nColumns > 0
				AddRowsOrColumns.addNColumns(matrixTable.getColumnCount() - 1, nValues - nColumns, AddWhere.AFTER, matrixTable,
						verifier.getDefaultCellWidth(), verifier.getDefaultValue());
			}
		}
		int nTitles = Math.min(nValues, matrixTable.getColumnCount() - firstColumn);
		for (int i = 0; i < nTitles; i++) {
			matrixTable.getColumn(firstColumn + i).setText(values[i]);
		}
	}
}
