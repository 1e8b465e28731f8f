package melrotra.file;

/** Thrown when writing a file fails */
public class FileWriteException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileWriteException(String message) {
		super(message);
	}

	public FileWriteException(String message, Exception cause) {
		super(message, cause);
	}
}
