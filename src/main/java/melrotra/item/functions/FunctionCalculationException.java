package melrotra.item.functions;

/**
 * A function failed to compute its output matrices
 */
public class FunctionCalculationException extends Exception {
	private static final long serialVersionUID = 1L;

	public FunctionCalculationException(String message) {
		super(message);
	}

	public FunctionCalculationException(String message, Throwable cause) {
		super(message, cause);
	}
}
