// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.List;

/**
 * A list found by the bot.
 */
public class SWTBotList extends SWTBotWidget<List> {

	public SWTBotList(List list) {
		super(list);
	}

	/** Selects the row at the index and sends SWT.Selection, as a click on the row would. */
	public SWTBotList select(int index) {
		syncExec(() -> {
			if (index < 0 || index >= widget.getItemCount()) {
				throw new IllegalArgumentException("Row " + index + " is out of 0.." + (widget.getItemCount() - 1));
			}
			widget.setFocus();
			widget.setSelection(index);
			notify(SWT.Selection, null);
		});
		return this;
	}
}
