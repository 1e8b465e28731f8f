// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.swt.finder.SWTBot;

/**
 * An open shell found by its title.
 */
public class SWTBotShell extends SWTBotWidget<Shell> {

	public SWTBotShell(Shell shell) {
		super(shell);
	}

	/** Brings the shell to the front and makes it active. */
	public SWTBotShell activate() {
		syncExec(() -> {
			if (!widget.isDisposed()) {
				widget.forceActive();
			}
		});
		return this;
	}

	/** A bot that looks for widgets inside this shell. */
	public SWTBot bot() {
		return new SWTBot(widget);
	}
}
