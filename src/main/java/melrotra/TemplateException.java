package melrotra;

/**
 * A template could not be shown, edited or found
 */
public class TemplateException extends Exception {
	private static final long serialVersionUID = 1L;

	public TemplateException(String message) {
		super(message);
	}

	public TemplateException(String message, Exception e) {
		super(message, e);
	}
}
