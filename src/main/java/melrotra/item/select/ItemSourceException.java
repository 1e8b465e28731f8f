package melrotra.item.select;

/**
 * The items of a source could not be read
 */
public class ItemSourceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ItemSourceException(String message) {
		super(message);
	}

	public ItemSourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
