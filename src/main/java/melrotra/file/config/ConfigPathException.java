package melrotra.file.config;

/** Thrown when the path of a configuration file cannot be given */
public class ConfigPathException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConfigPathException(String message) {
		super(message);
	}

	public ConfigPathException(String message, Exception cause) {
		super(message, cause);
	}
}
