package melrotra.gui.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.events.message.MessageType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * Logs a message or an exception and shows it to the user
 */
public class MessageBoxAndLog {
	private static Logger log = Logger.getLogger("MessageBoxAndLog");

	/** Logs the exception and shows it in the exception dialog */
	public static void show(Control parent, String title, String message, Exception e) {
		log.log(Level.SEVERE, title + ": " + message, e);
		ExceptionDialog.show(parent.getShell(), title, message, e);
	}

	/** Logs the message and shows it in a message box with the icon of its type */
	public static void show(Control parent, MessageType type, String title, String message) {
		int icon;
		switch (type) {
		case ERROR:
			log.severe(title + ": " + message);
			icon = SWT.ICON_ERROR;
			break;
		case WARNING:
			log.warning(title + ": " + message);
			icon = SWT.ICON_WARNING;
			break;
		default:
			log.info(title + ": " + message);
			icon = SWT.ICON_INFORMATION;
		}
		MessageBoxHandler.show(parent, icon | SWT.OK, title, message);
	}
}
