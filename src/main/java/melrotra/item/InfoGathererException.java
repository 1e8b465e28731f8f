package melrotra.item;

/**
 * The items related to an item could not be gathered
 */
public class InfoGathererException extends Exception {
	private static final long serialVersionUID = 1L;

	public InfoGathererException(String message) {
		super(message);
	}

	public InfoGathererException(String message, Exception e) {
		super(message, e);
	}
}
