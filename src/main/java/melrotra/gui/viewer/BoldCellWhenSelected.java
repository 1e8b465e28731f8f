package melrotra.gui.viewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Shows the last selected cell of a table in bold
 */
public class BoldCellWhenSelected {
	private Table table;
	private Font boldFont;
	private TableItem boldItem;
	private int boldColumn;

	public BoldCellWhenSelected(Table table) {
		this.table = table;
		FontData[] fontData = table.getFont().getFontData();
		for (FontData data : fontData) {
			data.setStyle(data.getStyle() | SWT.BOLD);
		}
		boldFont = new Font(table.getDisplay(), fontData);
		table.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				boldFont.dispose();
			}
		});
	}

	/** Puts the cell (x = column, y = row) in bold and the one selected before back to normal */
	public void selected(Point columnRow) {
		if (boldItem != null && !boldItem.isDisposed() && boldColumn < table.getColumnCount()) {
			boldItem.setFont(boldColumn, null);
		}
		boldItem = table.getItem(columnRow.y);
		boldColumn = columnRow.x;
		boldItem.setFont(boldColumn, boldFont);
	}
}
