package melrotra.gui.viewer.matrix;

import melrotra.gui.export.IMatrixForExport;
import melrotra.gui.viewer.CacheException;
import melrotra.item.type.MatrixType;

/**
 * The matrix shown by a viewer, read through the viewer's cache for an export
 */
public class ViewedMatrixForExport implements IMatrixForExport {
	private MatrixViewerCache cache;

	public ViewedMatrixForExport(MatrixViewerCache cache) {
		this.cache = cache;
	}

	public MatrixType getType() throws CacheException {
		return cache.getType();
	}

	public int getColumnCount() throws CacheException {
		return cache.getColumnCount();
	}

	public int getRowCount() throws CacheException {
		return cache.getRowCount();
	}

	public Object[] getRow(int row) {
		return cache.getRow(row);
	}
}
