package melrotra.gui.export;

import melrotra.gui.viewer.CacheException;
import melrotra.item.type.MatrixType;

/**
 * The content of a matrix to write to a file, read row by row
 */
public interface IMatrixForExport {

	MatrixType getType() throws CacheException;

	int getColumnCount() throws CacheException;

	int getRowCount() throws CacheException;

	/** The values of the row: Double, String, Timestamp or Boolean */
	Object[] getRow(int row) throws CacheException;
}
