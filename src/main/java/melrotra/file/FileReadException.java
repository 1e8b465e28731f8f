package melrotra.file;

/** Thrown when reading a file fails */
public class FileReadException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileReadException(String message) {
		super(message);
	}

	public FileReadException(String message, Exception cause) {
		super(message, cause);
	}
}
