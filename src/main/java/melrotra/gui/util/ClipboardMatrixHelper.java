package melrotra.gui.util;

import java.io.IOException;
import java.util.Arrays;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Copies tables of texts to and from the clipboard, as lines of tab separated cells (the form
 * spreadsheets use)
 */
public class ClipboardMatrixHelper {

	/**
	 * The text in the clipboard as values[row][column]; short lines are filled up with empty cells
	 * @throws IOException if the clipboard holds no text
	 */
	public static String[][] clipboardToStringMatrix(Display display) throws IOException {
		Clipboard clipboard = new Clipboard(display);
		String text;
		try {
			text = (String) clipboard.getContents(TextTransfer.getInstance());
		} finally {
			clipboard.dispose();
		}
		if (text == null) {
			throw new IOException("The clipboard holds no text");
		}
		String[] lines = text.split("\r\n|\n|\r");
		int rowCount = lines.length;
		// a last empty line only ends the text
		if (rowCount > 0 && lines[rowCount - 1].length() == 0) rowCount--;
		String[][] values = new String[rowCount][];
		int columnCount = 0;
		for (int i = 0; i < rowCount; i++) {
			values[i] = lines[i].split("\t", -1);
			columnCount = Math.max(columnCount, values[i].length);
		}
		for (int i = 0; i < rowCount; i++) {
			if (values[i].length < columnCount) {
				String[] row = Arrays.copyOf(values[i], columnCount);
				Arrays.fill(row, values[i].length, columnCount, "");
				values[i] = row;
			}
		}
		return values;
	}

	/** Puts values[row][column] in the clipboard */
	public static void stringMatrixToClipboard(Display display, String[][] values) {
		StringBuilder text = new StringBuilder();
		for (String[] row : values) {
			for (int j = 0; j < row.length; j++) {
				if (j > 0) text.append('\t');
				text.append(row[j]);
			}
			text.append('\n');
		}
		Clipboard clipboard = new Clipboard(display);
		try {
			clipboard.setContents(new Object[] { text.toString() }, new Transfer[] { TextTransfer.getInstance() });
		} finally {
			clipboard.dispose();
		}
	}
}
