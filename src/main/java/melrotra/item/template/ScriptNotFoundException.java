package melrotra.item.template;

/**
 * A script type, a script file or a template class is not known
 */
public class ScriptNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public ScriptNotFoundException(String message) {
		super(message);
	}

	public ScriptNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
