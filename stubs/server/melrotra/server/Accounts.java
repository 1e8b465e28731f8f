package melrotra.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import melrotra.server.security.AccountChangeException;

/**
 * STAND-IN part of the Melrotra Server: the user accounts, kept as user=password lines of a properties file
 */
class Accounts {
	private File file;
	private Properties passwords = new Properties();

	/** Reads the accounts of the file; creates it with the user admin, password admin, if it does not exist */
	Accounts(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			try {
				passwords.load(in);
			} finally {
				in.close();
			}
		} else {
			passwords.setProperty("admin", "admin");
			save();
		}
	}

	/** True if the user exists and the password is his */
	synchronized boolean check(String userId, String password) {
		return password.equals(passwords.getProperty(userId));
	}

	/** Changes the password of the user if the old one is right and the new one not empty, and writes the file */
	synchronized void changePassword(String userId, String oldPassword, String newPassword) throws AccountChangeException {
		if (!check(userId, oldPassword)) {
			throw new AccountChangeException("The old password of " + userId + " is wrong");
		}
		// The login dialog takes no empty password
		if (newPassword.isEmpty()) {
			throw new AccountChangeException("The new password is empty");
		}
		passwords.setProperty(userId, newPassword);
		try {
			save();
		} catch (IOException e) {
			throw new AccountChangeException("The new password could not be saved: " + e.getMessage());
		}
	}

	private void save() throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			passwords.store(out, "Accounts of the Melrotra Server stand-in: user=password");
		} finally {
			out.close();
		}
	}
}
