package melrotra.gui.help;

/** Exception thrown when the help system has a problem */
public class HelpException extends Exception {
	private static final long serialVersionUID = 7609557441029433502L;

	/** Constructor with only message */
	public HelpException(String message) {
		super(message);
	}
	
	/** Constructor with message and cause */
	public HelpException(String message, Exception e) {
		// The cause is kept so that callers can show or log the underlying failure.
		super(message, e);
	}
	
}
