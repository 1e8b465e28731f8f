package melrotra.gui.util.swtbot;

import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;

/**
 * The bot part of a dialog test. It runs on a helper thread once the dialog is open, and must end
 * by closing the dialog (for example by clicking its Ok button).
 */
public interface ISWTBotDialogTest {
	/**
	 * @param bot
	 *          a bot that looks for widgets inside the dialog
	 * @param dialog
	 *          the open dialog shell, already activated
	 */
	void testDialog(SWTBot bot, SWTBotShell dialog) throws WidgetNotFoundException;
}
