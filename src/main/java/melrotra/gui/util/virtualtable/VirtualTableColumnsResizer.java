package melrotra.gui.util.virtualtable;

/**
 * Estimates the widths of the columns of a virtual table from a sample of its rows
 */
public class VirtualTableColumnsResizer {

	/**
	 * Reads sampleRows rows spread over the table (all of them if there are fewer) and gives each
	 * column the width of its longest text, or of its title (the column number), plus two
	 * characters.
	 * @return the width in pixels of each column
	 */
	public static int[] estimateColumnsWidth(int sampleRows, int charWidth, IVirtualTable table) throws VirtualTableException {
		int columnCount = table.getColumnCount();
		int rowCount = table.getRowCount();
		int[] lengths = new int[columnCount];
		for (int x = 0; x < columnCount; x++) {
			lengths[x] = String.valueOf(x).length();
		}
		int samples = Math.min(sampleRows, rowCount);
		for (int i = 0; i < samples; i++) {
			// e.g. 10 samples of 1000 rows read rows 0, 100, 200, ...
			String[] row = table.getRow((int) ((long) i * rowCount / samples));
			for (int x = 0; x < columnCount && x < row.length; x++) {
				if (row[x] != null && row[x].length() > lengths[x]) {
					lengths[x] = row[x].length();
				}
			}
		}
		int[] widths = new int[columnCount];
		for (int x = 0; x < columnCount; x++) {
			widths[x] = (lengths[x] + 2) * charWidth;
		}
		return widths;
	}
}
