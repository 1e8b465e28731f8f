package melrotra.gui.trees;

import melrotra.gui.util.swtbot.ISWTBotDialogTest;
import melrotra.gui.util.swtbot.SWTBotDialogTestThread;
import melrotra.gui.util.test.MockForGUI;

import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.junit.Assert;
import org.junit.Test;

/**
 * Drives the package chooser through a real dialog and checks that the row picked by the bot comes
 * back from show.
 */
public class PackageChooserTest {
	@Test
	public void testShow() throws Exception {
		SWTBotDialogTestThread thread = new SWTBotDialogTestThread();
		// The bot picks row 1, so "dir2.dir3" is the expected result only while the table lists
		// packages in the order given to show.
		try {
			// create a thread to do the testing, as it will be blocked by the dialog
			SWTBotDialogTestThread.ITestEndWait wait = thread.workWithDialog("Choose package", new ISWTBotDialogTest() {
				@Override
				public void testDialog(SWTBot bot, SWTBotShell dialog) throws WidgetNotFoundException {
					// select the second entry
					bot.table().select(1);
					// click on the Ok button
					bot.button("Ok").click();
				}
			});
			// package names to choose from
			String[] packages = { "dir1", "dir2.dir3", "dir4" };
			// show the dialog, passing the parent shell
			String selectedPackage = PackageChooser.show(thread.getTopShell(), packages,
					MockForGUI.getMockDialogSettings());
			// waits for task done on the testing thread
			wait.waitForWorkDone();
			// check selected package
			Assert.assertEquals(selectedPackage, "dir2.dir3");
		} finally {
			// Runs even when the test fails, so the helper thread and its shell never outlive the
			// test.
			thread.close();
		}
	}
}
