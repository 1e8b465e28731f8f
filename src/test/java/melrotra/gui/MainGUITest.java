package melrotra.gui;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/** Starts the main window, moves it, closes it and starts it again */
public class MainGUITest {

	@Test
	public void testWindowComesBackWhereItWas() throws Exception {
		String home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("melrotra").toString());
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		try {
			final MainGUI first = new MainGUI("app", display);
			first.getShell().setBounds(120, 80, 700, 500);
			display.asyncExec(new Runnable() {
				public void run() {
					first.getShell().close();
				}
			});
			first.run();
			MainGUI second = new MainGUI("app", display);
			assertEquals(new Rectangle(120, 80, 700, 500), second.getShell().getBounds());
			second.getShell().dispose();
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
