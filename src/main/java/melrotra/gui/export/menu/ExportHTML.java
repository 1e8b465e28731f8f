/*
 * Writes a whole HTML page: the escaped matrix name as title and heading, then a table. Its first
 * row numbers the columns from 0, and each later row starts with its row number, followed by the
 * formatted, escaped cells.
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
 * Exports a matrix as an HTML page holding a table, titled with the matrix name
 */
public class ExportHTML extends FileExport {

	public ExportHTML() {
		// Passing false means the dialog asks no separator.
		super("html", false);
	}

	public String getMenuText() {
		return "HTML";
	}

	@Override
	protected void write(PrintWriter writer, IMatrixForExport matrix, NameAndPackage namePackage, IMatrixFormat format, String separator) throws CacheException {
		MatrixType type = matrix.getType();
		String title = escape(namePackage.toString());
		writer.println("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>");
		writer.println("<h1>" + title + "</h1>");
		writer.println("<table border=\"1\">");
		// The empty corner cell sits above the column of row numbers.
		writer.print("<tr><th></th>");
		int columnCount = matrix.getColumnCount();
		for (int x = 0; x < columnCount; x++) {
			writer.print("<th>" + x + "</th>");
		}
		writer.println("</tr>");
		int rowCount = matrix.getRowCount();
		for (int y = 0; y < rowCount; y++) {
			Object[] row = matrix.getRow(y);
			// Row header with the 0-based row index.
			writer.print("<tr><th>" + y + "</th>");
			for (int x = 0; x < row.length; x++) {
				writer.print("<td>" + escape(ObjectStringAdapter.format(row[x], type, format)) + "</td>");
			}
			writer.println("</tr>");
		}
		writer.println("</table></body></html>");
	}

	private static String escape(String text) {
		// The & is replaced first so that the entities added next are not escaped again: "a<b"
		// gives "a&lt;b", not "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
