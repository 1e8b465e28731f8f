package melrotra.item.type;

/**
 * Kinds of windows on an item, used in the ids of the window positions
 */
public enum WindowType {
	EDIT, VIEW, INFO
}
