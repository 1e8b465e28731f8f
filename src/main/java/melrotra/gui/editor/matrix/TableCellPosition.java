package melrotra.gui.editor.matrix;

import org.eclipse.swt.widgets.TableItem;

/**
 * A cell of a table: its row and the index of its column
 */
class TableCellPosition {
	private TableItem row;
	private int column;

	TableCellPosition(TableItem row, int column) {
		this.row = row;
		this.column = column;
	}

	TableItem getRow() {
		return row;
	}

	int getColumn() {
		return column;
	}
}
