package melrotra.item.events.message;

/**
 * An error message of a machine with the exception that caused it
 */
public class ExceptionMessage extends Message {
	private static final long serialVersionUID = 1L;
	private Exception exception;

	public ExceptionMessage(String source, String message, Exception exception) {
		super(MessageType.ERROR, source, message);
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}
}
