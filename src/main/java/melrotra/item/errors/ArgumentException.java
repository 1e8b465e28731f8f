package melrotra.item.errors;

/**
 * An argument given to a method is not valid
 */
public class ArgumentException extends Exception {
	private static final long serialVersionUID = 1L;

	public ArgumentException(String message) {
		super(message);
	}
}
