/*
 * Checked exception for a failed help search, carrying a message and optionally its cause.
 */
package melrotra.gui.help;

/**
 * Searching the help failed
 */
public class HelpSearchException extends Exception {
	private static final long serialVersionUID = 1L;

	public HelpSearchException(String message) {
		super(message);
	}

	public HelpSearchException(String message, Exception e) {
		super(message, e);
	}
}
