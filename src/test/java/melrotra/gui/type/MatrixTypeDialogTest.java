package melrotra.gui.type;

import melrotra.gui.util.swtbot.ISWTBotDialogTest;
import melrotra.gui.util.swtbot.SWTBotDialogTestThread;
import melrotra.gui.util.test.MockForGUI;
import melrotra.item.type.MatrixType;

import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.junit.Assert;
import org.junit.Test;

/**
 * Row 2 is expected to yield DATE. This relies on the rows following ordinal order, with DATE
 * third. The selection made by the bot overrides the initial NUMERIC.
 */
public class MatrixTypeDialogTest {

	@Test
	public void testShow() throws Exception {
		SWTBotDialogTestThread thread = new SWTBotDialogTestThread();
		try {
			// dialog title
			String title = "test";
			// create a thread to do the testing, as it will be blocked by the dialog
			SWTBotDialogTestThread.ITestEndWait wait = thread.workWithDialog(title, new ISWTBotDialogTest() {
				@Override
				public void testDialog(SWTBot bot, SWTBotShell dialog) throws WidgetNotFoundException {
					// select the third entry
					bot.list().select(2);
					// click on the Ok button
					bot.button("Ok").click();
				}
			});
			// show the dialog
			MatrixType type = MatrixTypeDialog.show(thread.getTopShell(), title, MatrixType.NUMERIC,
					MockForGUI.getMockDialogSettings());
			// waits for task done on the testing thread
			wait.waitForWorkDone();
			// check type
			Assert.assertEquals(type, MatrixType.DATE);
		} finally {
			thread.close();
		}
	}
}
