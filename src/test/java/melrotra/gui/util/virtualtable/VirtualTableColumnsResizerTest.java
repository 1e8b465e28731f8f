package melrotra.gui.util.virtualtable;

import org.junit.Assert;
import org.junit.Test;

/** Fit Columns: each column as wide as its longest sampled text, or its title, plus two characters */
public class VirtualTableColumnsResizerTest {

	@Test
	public void testWidthsFromTheSampledRows() throws VirtualTableException {
		final String[][] rows = new String[100][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new String[] { "1", i == 50 ? "123456" : "12" };
		}
		int[] widths = VirtualTableColumnsResizer.estimateColumnsWidth(10, 7, new IVirtualTable() {
			public int getColumnCount() {
				return 2;
			}

			public int getRowCount() {
				return rows.length;
			}

			public String[] getRow(int index) {
				return rows[index];
			}
		});
		Assert.assertArrayEquals(new int[] { (1 + 2) * 7, (6 + 2) * 7 }, widths);
	}
}
