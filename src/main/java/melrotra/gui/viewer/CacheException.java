package melrotra.gui.viewer;

/**
 * A viewer's cache could not read the item it shows
 */
public class CacheException extends Exception {
	private static final long serialVersionUID = 1L;

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
