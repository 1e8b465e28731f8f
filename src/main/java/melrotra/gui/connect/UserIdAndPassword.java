/*
 * Holds the user id and the password typed in the login dialog as a serializable pair. Both are
 * set once by the constructor and afterwards are only read.
 */
package melrotra.gui.connect;

import java.io.Serializable;

/**
 * User and password entered in the login dialog
 */
public class UserIdAndPassword implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String password;

	public UserIdAndPassword(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}
}
