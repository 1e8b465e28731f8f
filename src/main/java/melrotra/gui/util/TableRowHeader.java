package melrotra.gui.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * A strip beside a table (both in a SashForm) showing a text for each row of the table. It follows
 * the row count and the scrolling of the table by itself.
 */
public class TableRowHeader extends Composite {

	/** Gives the text shown beside a row */
	public interface IRowHeaderTextListener {
		String textForRow(int row);
	}

	/** Told when the user clicks the text of a row */
	public interface IRowHeaderSelectionListener {
		void widgetSelected(SelectionEvent e, int row);
	}

	private Table header;
	private TableColumn column;
	private Table table;
	private IRowHeaderTextListener textListener;
	private List<IRowHeaderSelectionListener> selectionListeners = new ArrayList<IRowHeaderSelectionListener>();

	public TableRowHeader(Composite parent, IRowHeaderTextListener textListener) {
		super(parent, SWT.NONE);
		this.textListener = textListener;
		setLayout(new FillLayout());
		header = new Table(this, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		column = new TableColumn(header, SWT.RIGHT);
		header.addListener(SWT.SetData, new Listener() {
			public void handleEvent(Event event) {
				TableItem item = (TableItem) event.item;
				item.setText(TableRowHeader.this.textListener.textForRow(header.indexOf(item)));
			}
		});
		header.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int row = header.getSelectionIndex();
				if (row < 0) return;
				for (IRowHeaderSelectionListener listener : selectionListeners) {
					listener.widgetSelected(e, row);
				}
			}
		});
		header.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				column.setWidth(header.getClientArea().width);
			}
		});
	}

	public void addRowHeaderSelectionListener(IRowHeaderSelectionListener listener) {
		selectionListeners.add(listener);
	}

	/** Attaches the header to the table, once the table exists */
	public void init(Table table) {
		this.table = table;
		header.setFont(table.getFont());
		header.setHeaderVisible(table.getHeaderVisible());
		header.setLinesVisible(table.getLinesVisible());
		// every change of the rows or of the scrolling repaints the table
		table.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event event) {
				follow();
			}
		});
		// scrolling the header scrolls the table
		header.getVerticalBar().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!TableRowHeader.this.table.isDisposed()) {
					TableRowHeader.this.table.setTopIndex(header.getTopIndex());
				}
			}
		});
		follow();
	}

	/** Gives the header the row count and the top row of the table */
	private void follow() {
		if (header.isDisposed() || table.isDisposed()) return;
		int count = table.getItemCount();
		if (header.getItemCount() != count) {
			header.setItemCount(count);
		}
		int top = table.getTopIndex();
		if (header.getTopIndex() != top) {
			header.setTopIndex(top);
		}
	}

	/** Follows the table after its columns changed */
	public void refreshColumns() {
		header.setHeaderVisible(table.getHeaderVisible());
		follow();
	}

	/** Asks the text listener again for the text of every row */
	public void reloadHeaderText() {
		header.clearAll();
		follow();
	}

	/** The text listener given to the constructor */
	public IRowHeaderTextListener getTextListener() {
		return textListener;
	}
}
