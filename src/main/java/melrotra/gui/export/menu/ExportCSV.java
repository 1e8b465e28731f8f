/*
 * Writes one text line per matrix row, with no header. Each cell goes through ObjectStringAdapter
 * with the matrix type and format, and cells are joined by the separator chosen in the export
 * dialog.
 */
package melrotra.gui.export.menu;

import java.io.PrintWriter;

import melrotra.gui.export.FileExport;
import melrotra.gui.export.IMatrixForExport;
import melrotra.gui.viewer.CacheException;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.string.ObjectStringAdapter;
import melrotra.item.type.MatrixType;

/**
 * Exports a matrix as a text file: one line per row, the cells separated by the chosen separator
 */
public class ExportCSV extends FileExport {

	public ExportCSV() {
		// Passing true makes the export dialog offer the column separator.
		super("csv", true);
	}

	public String getMenuText() {
		return "Text (CSV)";
	}

	@Override
	protected void write(PrintWriter writer, IMatrixForExport matrix, NameAndPackage namePackage, IMatrixFormat format, String separator) throws CacheException {
		MatrixType type = matrix.getType();
		int rowCount = matrix.getRowCount();
		for (int y = 0; y < rowCount; y++) {
			Object[] row = matrix.getRow(y);
			for (int x = 0; x < row.length; x++) {
				// The separator goes only between cells, so three cells give a;b;c with two
				// separators.
				if (x > 0) writer.print(separator);
				writer.print(ObjectStringAdapter.format(row[x], type, format));
			}
			writer.println();
		}
	}
}
