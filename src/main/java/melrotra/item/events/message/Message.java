/*
 * Serializable message holding a severity, a source and a text. ExceptionMessage adds the
 * exception that caused it, and IMachineMessagesListener receives these messages in arrays.
 */
package melrotra.item.events.message;

import java.io.Serializable;

/**
 * A message of a machine for the message view
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private MessageType type;
	private String source;
	private String message;

	public Message(MessageType type, String source, String message) {
		this.type = type;
		this.source = source;
		this.message = message;
	}

	public MessageType getType() {
		return type;
	}

	public String getSource() {
		return source;
	}

	public String getMessage() {
		return message;
	}
}
