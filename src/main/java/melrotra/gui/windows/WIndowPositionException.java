package melrotra.gui.windows;

/**
 * The position of a window cannot be read or saved, e.g. because the window is already disposed.
 * Unchecked: the positions are mostly saved while a window closes, where nobody could handle it.
 */
public class WIndowPositionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WIndowPositionException(String message) {
		super(message);
	}
}
