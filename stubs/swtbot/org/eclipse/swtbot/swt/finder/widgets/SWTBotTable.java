// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

/**
 * A table found by the bot.
 */
public class SWTBotTable extends SWTBotWidget<Table> {

	public SWTBotTable(Table table) {
		super(table);
	}

	/** Selects the row at the index and sends SWT.Selection, as a click on the row would. */
	public SWTBotTable select(int index) {
		syncExec(() -> {
			if (index < 0 || index >= widget.getItemCount()) {
				throw new IllegalArgumentException("Row " + index + " is out of 0.." + (widget.getItemCount() - 1));
			}
			widget.setFocus();
			widget.setSelection(index);
			notify(SWT.Selection, widget.getItem(index));
		});
		return this;
	}
}
