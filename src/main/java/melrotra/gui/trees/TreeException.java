/*
 * Checked exception that carries a message and, optionally, a cause, both passed straight to
 * Exception.
 */
package melrotra.gui.trees;

public class TreeException extends Exception {
	// TreeException fields
	private static final long	serialVersionUID	= 3258696494075949881L;

	// TreeException public part
	public TreeException(String message) {
		super(message);
	}

	public TreeException(String message, Throwable cause) {
		super(message, cause);
	}
}
