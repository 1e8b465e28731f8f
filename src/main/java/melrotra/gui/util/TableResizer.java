package melrotra.gui.util;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Keeps the widths of the columns of a table proportional to the table's width
 */
public class TableResizer {

	/**
	 * @param fractions the part of the table's width given to each column, e.g. {0.3, 0.7}
	 */
	public static void keepColumnSizedAs(final Table table, final double[] fractions) {
		table.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				int width = table.getClientArea().width;
				TableColumn[] columns = table.getColumns();
				for (int i = 0; i < columns.length && i < fractions.length; i++) {
					columns[i].setWidth((int) (width * fractions[i]));
				}
			}
		});
	}
}
