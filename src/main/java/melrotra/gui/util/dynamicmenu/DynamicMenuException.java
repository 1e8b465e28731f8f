package melrotra.gui.util.dynamicmenu;

/**
 * The entries of a dynamic menu could not be found or built
 */
public class DynamicMenuException extends Exception {
	private static final long serialVersionUID = 1L;

	public DynamicMenuException(String message, Throwable cause) {
		super(message, cause);
	}
}
