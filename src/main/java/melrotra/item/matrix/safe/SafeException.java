package melrotra.item.matrix.safe;

/**
 * A matrix could not be read safely
 */
public class SafeException extends Exception {
	private static final long serialVersionUID = 1L;

	public SafeException(String message) {
		super(message);
	}
}
