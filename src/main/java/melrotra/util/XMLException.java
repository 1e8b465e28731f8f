package melrotra.util;

/** Thrown when building, reading or writing an xml document fails */
public class XMLException extends Exception {
	private static final long serialVersionUID = 1L;

	public XMLException(String message) {
		super(message);
	}

	public XMLException(String message, Exception cause) {
		super(message, cause);
	}
}
