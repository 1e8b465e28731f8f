/*
 * Checks that DynamicMenuHelper fills a popup menu from this package's IExport classes, expecting
 * exactly HTML followed by Text (CSV). It also checks that ExportCSV writes an in-memory numeric
 * matrix as lines of values joined by the given separator. The menu lives in a throwaway shell
 * that is disposed in finally. The CSV goes to a StringWriter so the text can be compared
 * directly.
 */
package melrotra.gui.export.menu;

import java.io.PrintWriter;
import java.io.StringWriter;

import melrotra.gui.export.IMatrixForExport;
import melrotra.gui.util.dynamicmenu.DynamicMenuHelper;
import melrotra.gui.util.dynamicmenu.IDynamicMenu;
import melrotra.gui.util.dynamicmenu.IDynamicMenuListener;
import melrotra.gui.util.test.MockForGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.Assert;
import org.junit.Test;

/** The viewer's Export menu offers the exports of the package; the CSV one writes a line per row */
public class ExportCSVTest {

	@Test
	public void testExportMenuAndCSVContent() throws Exception {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			Menu menu = new Menu(shell, SWT.POP_UP);
			// The listener does nothing, since the test only reads the labels and order of the
			// items the helper creates.
			DynamicMenuHelper.addMenuItems(menu, "melrotra.gui.export.menu", IExport.class, new IDynamicMenuListener() {
				public void menuSelected(IDynamicMenu menu) {
				}
			}, MockForGUI.getMockDialogSettings().getImagePool());
			Assert.assertEquals(2, menu.getItemCount());
			Assert.assertEquals("HTML", menu.getItem(0).getText());
			Assert.assertEquals("Text (CSV)", menu.getItem(1).getText());
		} finally {
			shell.dispose();
		}

		final Object[][] rows = { { 1.5, 2.0 }, { -3.0, 0.25 } };
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		// The anonymous matrix serves the rows array by index; the name a.m is passed along, but
		// the expected text has no header line.
		new ExportCSV().write(writer, new IMatrixForExport() {
			public MatrixType getType() {
				return MatrixType.NUMERIC;
			}

			public int getColumnCount() {
				return 2;
			}

			public int getRowCount() {
				return 2;
			}

			public Object[] getRow(int row) {
				return rows[row];
			}
		}, NameAndPackage.fromText("a.m"), DefaultMatrixFormat.getInstance(), ";");
		writer.flush();
		// With DefaultMatrixFormat, 2.0 is written as 2 and -3.0 as -3 while 1.5 and 0.25 keep
		// their fractions, and each row ends with the platform line separator.
		Assert.assertEquals("1.5;2" + System.lineSeparator() + "-3;0.25" + System.lineSeparator(), text.toString());
	}
}
