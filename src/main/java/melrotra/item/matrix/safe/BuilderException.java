package melrotra.item.matrix.safe;

/**
 * A part of an editor could not be built from the item it shows
 */
public class BuilderException extends Exception {
	private static final long serialVersionUID = 1L;

	public BuilderException(String message) {
		super(message);
	}
}
