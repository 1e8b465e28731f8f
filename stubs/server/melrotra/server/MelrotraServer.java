package melrotra.server;

import java.io.File;
import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Logger;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import melrotra.client.LocalMachine;
import melrotra.client.settings.LocalMachineSettings;
import melrotra.file.config.ConfigPath;
import melrotra.file.config.ConfigPathException;
import melrotra.gui.connect.UserIdAndPassword;
import melrotra.item.Machine;
import melrotra.remote.ri.IRServer;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.server.security.AccountChangeException;

/**
 * STAND-IN for the Melrotra Server, which is another program that no registry serves. It starts an RMI registry on
 * this machine, binds one name, keeps the user accounts in a small file, and hands the work on to the program's own
 * engine (LocalMachine, LocalProject, the Remote* objects), exporting what it returns through a RemoteExporter.
 * <p>
 * Settings (system properties): melrotra.server.host, the address of this machine that clients use, "localhost" by
 * default (the registry and the exported objects listen on it); melrotra.server.port, 1099 by default;
 * melrotra.server.name, "MelrotraServer" by default; melrotra.server.accounts, the accounts file,
 * ~/.melrotra-server/accounts.properties by default. The first argument is the application directory, "app" by default.
 */
public class MelrotraServer implements IRServer {
	private static Logger log = Logger.getLogger("MelrotraServer");

	private Accounts accounts;
	private LocalMachine machine;
	private Registry registry;

	private MelrotraServer(Accounts accounts, LocalMachine machine) {
		this.accounts = accounts;
		this.machine = machine;
	}

	/**
	 * Starts a registry at the host and port and binds the server there under the name
	 * @param accountsFile created with the user admin, password admin, if it does not exist
	 * @param appDir its locations files give the templates of the server, as for the local machine
	 */
	public static MelrotraServer start(String host, int port, String name, File accountsFile, String appDir) throws IOException, AlreadyBoundException, ConfigPathException {
		// The stubs handed to the clients carry this address
		System.setProperty("java.rmi.server.hostname", host);
		RemoteExporter exporter = new RemoteExporter(host);
		Machine machine = new Machine(new LocalMachineSettings());
		machine.loadTemplates(new ConfigPath(appDir), appDir);
		MelrotraServer server = new MelrotraServer(new Accounts(accountsFile), new LocalMachine(machine));
		server.registry = LocateRegistry.createRegistry(port, null, exporter.getSocketFactory());
		server.registry.bind(name, exporter.export(server));
		return server;
	}

	/** Stops the registry; the clients can no longer find the server */
	public void stop() throws NoSuchObjectException {
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public IRMachine login(UserIdAndPassword loginData) throws LoginException {
		if (!accounts.check(loginData.getUserId(), loginData.getPassword())) {
			throw new FailedLoginException("Unknown user " + loginData.getUserId() + " or wrong password");
		}
		log.info("User " + loginData.getUserId() + " logged in");
		return machine;
	}

	public void changePassword(String userId, String oldPassword, String newPassword) throws AccountChangeException {
		accounts.changePassword(userId, oldPassword, newPassword);
		log.info("User " + userId + " changed the password");
	}

	public static void main(String[] args) throws Exception {
		String appDir = args.length > 0 ? args[0] : "app";
		String host = System.getProperty("melrotra.server.host", "localhost");
		int port = Integer.getInteger("melrotra.server.port", Registry.REGISTRY_PORT);
		String name = System.getProperty("melrotra.server.name", "MelrotraServer");
		File accountsFile = new File(System.getProperty("melrotra.server.accounts",
				new File(System.getProperty("user.home"), ".melrotra-server/accounts.properties").getPath()));
		start(host, port, name, accountsFile, appDir);
		System.out.println("Melrotra Server stand-in: " + name + " bound in the registry at " + host + ":" + port
				+ ", accounts in " + accountsFile + ". Stop it with Ctrl+C.");
		// The exported objects serve the clients in RMI threads; main only waits
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}
}
