package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.security.auth.login.LoginException;

import melrotra.gui.connect.UserIdAndPassword;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.server.security.AccountChangeException;

/**
 * The object a Melrotra Server binds in its RMI registry: it logs users in and changes their passwords
 */
public interface IRServer extends Remote {

	/** Checks the user and password and gives the machine of the server; LoginException with the reason if refused */
	public IRMachine login(UserIdAndPassword loginData) throws LoginException, RemoteException;

	/** Changes the password of the user; AccountChangeException with the reason if refused, e.g. a wrong old password */
	public void changePassword(String userId, String oldPassword, String newPassword) throws AccountChangeException, RemoteException;
}
