package melrotra.item.functions;

/**
 * A function could not be built from its template, matrices and parameters
 */
public class FunctionBuildingException extends Exception {
	private static final long serialVersionUID = 1L;

	public FunctionBuildingException(String message) {
		super(message);
	}

	public FunctionBuildingException(String message, Throwable cause) {
		super(message, cause);
	}
}
