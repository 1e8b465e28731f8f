package melrotra.server.security;

/**
 * The server refused to change an account, e.g. for a wrong old password. Its message is shown to the user.
 */
public class AccountChangeException extends Exception {
	private static final long serialVersionUID = 1L;

	public AccountChangeException(String message) {
		super(message);
	}
}
