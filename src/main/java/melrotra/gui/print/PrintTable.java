package melrotra.gui.print;

import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.events.message.MessageType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Prints the texts of a table: a title, then the column titles and the rows, on as many pages as
 * needed. Columns are as wide as on the screen; those beyond the page width are cut.
 */
public class PrintTable {

	/** Asks the printer and prints the table */
	public static void print(Shell shell, Table table, String title) {
		PrintDialog dialog = new PrintDialog(shell, SWT.NONE);
		dialog.setText("Print " + title);
		PrinterData data = dialog.open();
		if (data == null) return;
		Printer printer = new Printer(data);
		try {
			if (!printer.startJob(title)) {
				MessageBoxAndLog.show(shell, MessageType.ERROR, "Print", "The printer did not start printing " + title);
				return;
			}
			GC gc = new GC(printer);
			Font font = printerFont(printer, table, SWT.NORMAL);
			Font boldFont = printerFont(printer, table, SWT.BOLD);
			try {
				new PrintTable(printer, gc, font, boldFont, table, title).printPages();
			} finally {
				boldFont.dispose();
				font.dispose();
				gc.dispose();
			}
			printer.endJob();
		} finally {
			printer.dispose();
		}
	}

	/** The font of the table on the printer, in the given style */
	private static Font printerFont(Printer printer, Table table, int style) {
		FontData[] fontData = table.getFont().getFontData();
		// on GTK the screen's font data keeps its pixel size; once changed it is sized in points
		for (FontData data : fontData) {
			data.setStyle(style);
		}
		return new Font(printer, fontData);
	}

	private Printer printer;
	private GC gc;
	private Font font, boldFont;
	private Table table;
	private String title;
	private int[] columnX;
	private int left, top, right, bottom, lineHeight;

	private PrintTable(Printer printer, GC gc, Font font, Font boldFont, Table table, String title) {
		this.printer = printer;
		this.gc = gc;
		this.font = font;
		this.boldFont = boldFont;
		this.table = table;
		this.title = title;
	}

	private void printPages() {
		Point printerDpi = printer.getDPI();
		Point screenDpi = table.getDisplay().getDPI();
		Rectangle area = printer.getClientArea();
		// margins of half an inch
		left = area.x + printerDpi.x / 2;
		top = area.y + printerDpi.y / 2;
		right = area.x + area.width - printerDpi.x / 2;
		bottom = area.y + area.height - printerDpi.y / 2;
		gc.setFont(font);
		lineHeight = gc.getFontMetrics().getHeight() * 5 / 4;
		int columnCount = table.getColumnCount();
		columnX = new int[columnCount + 1];
		columnX[0] = left;
		for (int i = 0; i < columnCount; i++) {
			columnX[i + 1] = columnX[i] + table.getColumn(i).getWidth() * printerDpi.x / screenDpi.x;
		}

		int pageNumber = 1;
		int y = startPage(pageNumber);
		int rowCount = table.getItemCount();
		for (int row = 0; row < rowCount; row++) {
			if (y + lineHeight > bottom) {
				printer.endPage();
				y = startPage(++pageNumber);
			}
			TableItem item = table.getItem(row);
			for (int i = 0; i < columnCount; i++) {
				printCell(item.getText(i), i, y);
			}
			y += lineHeight;
		}
		printer.endPage();
	}

	/** Prints the title and the column titles; returns where the rows start */
	private int startPage(int pageNumber) {
		printer.startPage();
		gc.setFont(boldFont);
		gc.setClipping((Rectangle) null);
		gc.drawString(title + " (" + pageNumber + ")", left, top, true);
		int y = top + 2 * lineHeight;
		for (int i = 0; i < table.getColumnCount(); i++) {
			printCell(table.getColumn(i).getText(), i, y);
		}
		gc.drawLine(left, y + lineHeight - 1, Math.min(right, columnX[columnX.length - 1]), y + lineHeight - 1);
		gc.setFont(font);
		return y + lineHeight;
	}

	private void printCell(String text, int column, int y) {
		int x = columnX[column];
		if (x >= right) return;
		int width = Math.min(columnX[column + 1], right) - x;
		gc.setClipping(x, y, width, lineHeight);
		gc.drawString(text, x + 2, y, true);
		gc.setClipping((Rectangle) null);
	}
}
