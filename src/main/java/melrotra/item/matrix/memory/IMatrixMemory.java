package melrotra.item.matrix.memory;

import melrotra.item.matrix.format.IMatrixFormat;

/**
 * Reads the cells of the column arrays of a matrix of one type (x = column, y = row)
 */
public interface IMatrixMemory {

	/** True if the cell (x1,y1) of values1 holds the same value as the cell (x2,y2) of values2 */
	boolean equals(Object[] values1, int x1, int y1, Object[] values2, int x2, int y2);

	/** The cell as text, the same text ObjectStringAdapter gives for the cell's value */
	String getItemAsString(int x, int y, Object[] values, IMatrixFormat format);

	/** The cell as Double, String, Timestamp or Boolean */
	Object convertValueToObject(Object[] values, int x, int y);
}
