package melrotra.gui.util.virtualtable;

/**
 * A virtual table could not be read
 */
public class VirtualTableException extends Exception {
	private static final long serialVersionUID = 1L;

	public VirtualTableException(String message, Throwable cause) {
		super(message, cause);
	}
}
