package melrotra.item.events.message;

/**
 * Kind of a message shown in the message view
 */
public enum MessageType {
	INFO, WARNING, ERROR
}
