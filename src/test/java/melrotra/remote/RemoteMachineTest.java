/*
 * Starts a MelrotraServer in process on a free port with a new accounts file in a temporary
 * directory. It then drives the server through the RMI registry as a client would. A failed login
 * and a failed password change come first, then a real change and a login. After that the test
 * works on the returned machine: its settings, creating and reopening a project, and a template
 * lookup.
 */
package melrotra.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.security.auth.login.LoginException;

import melrotra.gui.connect.UserIdAndPassword;
import melrotra.item.NameAndPackage;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.settings.MachineSettings;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.IRServer;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.server.MelrotraServer;
import melrotra.server.security.AccountChangeException;

import org.junit.Test;

/** Logs in to a Melrotra Server (the stand-in, started on a free port) over RMI and works on its machine */
public class RemoteMachineTest {

	@Test
	public void testLoginChangePasswordAndWorkOnTheServer() throws Exception {
		File dir = Files.createTempDirectory("melrotra-server").toFile();
		int port;
		// Port 0 makes the system pick a free port. The socket is closed at once so the server can
		// bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The accounts file does not exist yet, so it is created with user admin and password
		// admin.
		MelrotraServer started = MelrotraServer.start("localhost", port, "MelrotraServer", new File(dir, "accounts.properties"), "app");
		try {
			Registry registry = LocateRegistry.getRegistry("localhost", port);
			// Only the one name bound by start is listed.
			assertArrayEquals(new String[] { "MelrotraServer" }, registry.list());
			IRServer server = (IRServer) registry.lookup("MelrotraServer");
			try {
				server.login(new UserIdAndPassword("admin", "wrong"));
				fail("a wrong password logs in");
			} catch (LoginException e) {
			}
			try {
				// The wrong old password must leave the password as admin, which the change on the
				// next lines relies on.
				server.changePassword("admin", "wrong", "secret");
				fail("a wrong old password changes the password");
			} catch (AccountChangeException e) {
			}
			server.changePassword("admin", "admin", "secret");
			IRMachine machine = server.login(new UserIdAndPassword("admin", "secret"));

			MachineSettings settings = machine.getSettings();
			settings.setNumberOfThreadsInPool(7);
			// The change is sent back with setSettings and read again to check that the machine
			// kept it.
			machine.setSettings(settings);
			assertEquals(7, machine.getSettings().getNumberOfThreadsInPool());

			FileProjectLocation location = new FileProjectLocation(new File(dir, "project.xml"));
			// The project file is created and closed, so openProject opens it again by its
			// location alone.
			machine.closeProject(machine.newProject(location));
			IRProject project = machine.openProject(location);
			assertEquals(location, project.getLocation());
			assertEquals(0, project.getItems(ItemType.MATRIX).length);
			// The templates of the server come from its application directory
			assertTrue(machine.getTemplate(new NameAndPackage("Scale", "sys")).getParametersInfo().length > 0);
		} finally {
			// Unexports the registry even when an assertion fails.
			started.stop();
		}
	}
}
