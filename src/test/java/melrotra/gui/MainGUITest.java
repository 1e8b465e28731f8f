/*
 * Runs the main window against a temporary user home, so whatever it stores there starts empty. A
 * first MainGUI is resized, given a new project and closed from inside its own event loop. A
 * second MainGUI on the same display must come back with the same bounds and the same current
 * project location.
 */
package melrotra.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import melrotra.item.project.FileProjectLocation;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/** Starts the main window, moves it, opens a project, closes it and starts it again */
public class MainGUITest {

	@Test
	public void testWindowAndProjectsComeBackAtTheNextStart() throws Exception {
		String home = System.getProperty("user.home");
		File dir = Files.createTempDirectory("melrotra").toFile();
		// user.home points to the temp directory for the test; the finally block restores the real
		// value.
		System.setProperty("user.home", dir.getPath());
		FileProjectLocation location = new FileProjectLocation(new File(dir, "p.xml"));
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		try {
			final MainGUI first = new MainGUI("app", display);
			first.getShell().setBounds(120, 80, 700, 500);
			MachineGUI local = first.getCurrentMachineTab();
			local.addProjectTab(local.getMachine().newProject(location));
			// run() blocks in the event loop, so the close is queued first and runs once the loop
			// starts.
			display.asyncExec(new Runnable() {
				public void run() {
					first.getShell().close();
				}
			});
			first.run();
			MainGUI second = new MainGUI("app", display);
			assertEquals(new Rectangle(120, 80, 700, 500), second.getShell().getBounds());
			assertEquals(location, second.getCurrentMachineTab().getCurrentProjectTab().getProject().getLocation());
			second.getShell().dispose();
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
