package melrotra.item.filter;

/**
 * An item could not be checked against a filter
 */
public class FilterException extends Exception {
	private static final long serialVersionUID = 1L;

	public FilterException(String message) {
		super(message);
	}

	public FilterException(String message, Throwable cause) {
		super(message, cause);
	}
}
