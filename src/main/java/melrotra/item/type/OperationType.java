package melrotra.item.type;

/**
 * What happened to an item
 */
public enum OperationType {
	ADD, DELETE, UPDATE, RENAME
}
