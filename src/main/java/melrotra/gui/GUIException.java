package melrotra.gui;

/**
 * Error in the GUI, mostly wrapping a communication error with the machine
 */
public class GUIException extends Exception {
	private static final long serialVersionUID = 1L;

	public GUIException(String message) {
		super(message);
	}

	public GUIException(String message, Exception e) {
		super(message, e);
	}
}
