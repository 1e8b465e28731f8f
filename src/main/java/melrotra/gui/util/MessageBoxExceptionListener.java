package melrotra.gui.util;

import org.eclipse.swt.widgets.Shell;

/**
 * Shows the exceptions in a message box and logs them
 */
public class MessageBoxExceptionListener implements IExceptionListener {
	private Shell shell;
	private String source;
	private String text;

	/**
	 * @param source the title of the box
	 * @param text what was being done, e.g. "Choosing the values matrix got"
	 */
	public MessageBoxExceptionListener(Shell shell, String source, String text) {
		this.shell = shell;
		this.source = source;
		this.text = text;
	}

	public void exceptionThrown(Exception e) {
		MessageBoxAndLog.show(shell, source, text, e);
	}
}
