package melrotra.item.errors;

/**
 * The value entered for a parameter cannot be read as a value of its type
 */
public class ParameterParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParameterParseException(String message) {
		super(message);
	}

	public ParameterParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
