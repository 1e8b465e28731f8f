// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.exceptions;

/**
 * Thrown when a shell or widget looked for by the bot does not turn up in time.
 */
public class WidgetNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WidgetNotFoundException(String message) {
		super(message);
	}
}
