package melrotra.item.project;

/**
 * A project could not be read, written or changed
 */
public class ProjectException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProjectException(String message) {
		super(message);
	}

	public ProjectException(String message, Exception e) {
		super(message, e);
	}
}
