package melrotra.gui.type;

import melrotra.gui.util.swtbot.ISWTBotDialogTest;
import melrotra.gui.util.swtbot.SWTBotDialogTestThread;
import melrotra.gui.util.test.MockForGUI;
import melrotra.item.type.ChartType;

import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.junit.Assert;
import org.junit.Test;

/**
 * Row 4 is expected to yield HIGHLOW, so this holds only while HIGHLOW is ordinal 4 in ChartType.
 * The selection made by the bot overrides the initial LEGO3D.
 */
public class ChartTypeDialogTest {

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
					// select the given type
					bot.list().select(4);
					// click on the Ok button
					bot.button("Ok").click();
				}
			});
			// show the dialog
			ChartType type = ChartTypeDialog.show(thread.getTopShell(), title, ChartType.LEGO3D,
					MockForGUI.getMockDialogSettings());
			// waits for task done on the testing thread
			wait.waitForWorkDone();
			// check type
			Assert.assertEquals(type, ChartType.HIGHLOW);
		} finally {
			thread.close();
		}
	}
}
