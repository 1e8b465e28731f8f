package melrotra.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Shows SWT message boxes in one call
 */
public class MessageBoxHandler {

	/**
	 * Shows a modal message box
	 * @param style SWT style of the box, e.g. SWT.ICON_ERROR or SWT.YES | SWT.NO
	 * @return the button the user pressed, e.g. SWT.YES
	 */
	public static int show(Control parent, int style, String title, String message) {
		MessageBox box = new MessageBox(parent.getShell(), style);
		box.setText(title);
		box.setMessage(message);
		return box.open();
	}

	/** Shows an information box */
	public static int show(Control parent, String message) {
		return show(parent, SWT.ICON_INFORMATION | SWT.OK, parent.getShell().getText(), message);
	}

	/** Shows an information box with the title */
	public static int show(Control parent, String title, String message) {
		return show(parent, SWT.ICON_INFORMATION | SWT.OK, title, message);
	}
}
