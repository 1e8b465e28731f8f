package melrotra.gui;

import melrotra.item.events.message.MessageType;

/**
 * The view at the bottom of the main window that lists the messages of the machines and the GUI.
 */
public interface IMessageView {

	/** Adds a message of the given type coming from source */
	public void addMessage(MessageType type, String source, String message);

	/** Adds an error message with the exception that caused it */
	public void addMessage(String source, String message, Exception e);
}
