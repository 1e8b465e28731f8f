// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

/**
 * A button found by the bot.
 */
public class SWTBotButton extends SWTBotWidget<Button> {

	public SWTBotButton(Button button) {
		super(button);
	}

	/** Sends SWT.Selection to the button, as a mouse click does. Fails if the button is disabled. */
	public SWTBotButton click() {
		syncExec(() -> {
			if (!widget.isEnabled()) {
				throw new IllegalStateException("The button '" + widget.getText() + "' is disabled");
			}
			widget.setFocus();
			notify(SWT.Selection, null);
		});
		return this;
	}
}
