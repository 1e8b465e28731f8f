/*
 * Implements IMessageView by printing each message to standard output, with its type and source,
 * and prints the stack trace for exceptions.
 */
package melrotra.test;

import melrotra.gui.IMessageView;
import melrotra.item.events.message.MessageType;

/**
 * A message view for tests: the messages are printed
 */
public class MockMessageView implements IMessageView {

	public void addMessage(MessageType type, String source, String message) {
		System.out.println(type + " " + source + ": " + message);
	}

	public void addMessage(String source, String message, Exception e) {
		System.out.println(source + ": " + message);
		e.printStackTrace(System.out);
	}
}
