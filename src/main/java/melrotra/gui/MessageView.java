/*
 * Keeps a four-column message table and appends one row per message, scrolling the new row into
 * view. Rows added together with an exception are remembered in a map from row to exception. A
 * double click on such a row, which SWT delivers as a default selection, opens the exception
 * dialog with that row's source and message texts. Rows without an exception ignore the double
 * click.
 */
package melrotra.gui;

import java.util.HashMap;
import java.util.Map;

import melrotra.item.events.message.MessageType;
import melrotra.util.TimestampUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import melrotra.gui.util.ExceptionDialog;
import melrotra.gui.util.TableResizer;

/**
 * The table of messages at the bottom of the main window.
 * A double click on a message that came with an exception opens the exception dialog.
 */
public class MessageView implements IMessageView {
	private Table table;
	/**
	 * Only rows added through the overload that takes an exception become keys here, so a lookup
	 * for any other row gives null.
	 */
	private Map<TableItem, Exception> mapExceptionByItem = new HashMap<TableItem, Exception>();

	public MessageView(Composite parent) {
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		table.setHeaderVisible(true);
		for (String title : new String[] { "Type", "Time", "Source", "Message" }) {
			new TableColumn(table, SWT.NONE).setText(title);
		}
		// Each column gets a fixed fraction of the table width, in the same order as the titles
		// above; the fractions sum to 1.
		TableResizer.keepColumnSizedAs(table, new double[] { 0.1, 0.2, 0.15, 0.55 });
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				Exception exception = mapExceptionByItem.get(e.item);
				if (exception != null) {
					TableItem item = (TableItem) e.item;
					// Columns 2 and 3 hold the source and the message, in the order addRow writes
					// them.
					ExceptionDialog.show(table.getShell(), item.getText(2), item.getText(3), exception);
				}
			}
		});
	}

	/** The table, to place it in the window */
	public Table getTable() {
		return table;
	}

	public void addMessage(MessageType type, String source, String message) {
		addRow(type, source, message);
	}

	public void addMessage(String source, String message, Exception e) {
		// A message that comes with an exception is always shown with the ERROR type.
		mapExceptionByItem.put(addRow(MessageType.ERROR, source, message), e);
	}

	private TableItem addRow(MessageType type, String source, String message) {
		TableItem item = new TableItem(table, SWT.NONE);
		// The time shown is taken when the row is added, not when the message was produced.
		item.setText(new String[] { type.name(), TimestampUtil.asStringTimestamp(TimestampUtil.now()), source, message });
		table.showItem(item);
		return item;
	}
}
