package melrotra.item.project;

/**
 * A project location could not be understood
 */
public class ProjectLocationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProjectLocationException(String message) {
		super(message);
	}

	public ProjectLocationException(String message, Exception e) {
		super(message, e);
	}
}
