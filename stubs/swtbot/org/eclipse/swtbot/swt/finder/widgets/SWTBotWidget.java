// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swtbot.swt.finder.UIThread;

/**
 * Common base of the widget wrappers: keeps the SWT widget and runs code on its UI thread.
 */
public abstract class SWTBotWidget<T extends Widget> {
	/** The wrapped SWT widget. */
	public final T widget;

	protected SWTBotWidget(T widget) {
		this.widget = widget;
	}

	protected <R> R syncExec(Supplier<R> task) {
		return UIThread.syncExec(widget.getDisplay(), task);
	}

	protected void syncExec(Runnable action) {
		UIThread.syncExec(widget.getDisplay(), action);
	}

	/** Sends an event of the given type to the widget, as SWT does for a user action. UI thread only. */
	protected void notify(int type, Widget item) {
		Event event = new Event();
		event.item = item;
		widget.notifyListeners(type, event);
	}
}
