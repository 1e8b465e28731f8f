package melrotra.gui.util;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.junit.Assert;
import org.junit.Test;

/** Paste in the matrix editor: the clipboard text of a spreadsheet block becomes rows of cells */
public class ClipboardMatrixHelperTest {

	@Test
	public void testShortLinesAreFilledUp() throws Exception {
		Display display = Display.getDefault();
		Clipboard clipboard = new Clipboard(display);
		try {
			clipboard.setContents(new Object[] { "1\t2\t3\r\n4\n" }, new Transfer[] { TextTransfer.getInstance() });
		} finally {
			clipboard.dispose();
		}
		String[][] values = ClipboardMatrixHelper.clipboardToStringMatrix(display);
		Assert.assertArrayEquals(new String[][] { { "1", "2", "3" }, { "4", "", "" } }, values);
	}
}
