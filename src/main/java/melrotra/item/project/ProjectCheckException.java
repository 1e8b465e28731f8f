package melrotra.item.project;

/**
 * A change of a project was refused, e.g. removing an item that another item uses; the message says why
 */
public class ProjectCheckException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProjectCheckException(String message) {
		super(message);
	}

	public ProjectCheckException(String message, Exception e) {
		super(message, e);
	}
}
