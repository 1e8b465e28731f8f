package melrotra.item.type;

/**
 * Kinds of items. The first five are the items of a project, in the order of their trees (Ctrl+1..5).
 */
public enum ItemType {
	MATRIX, FUNCTION, CHART, PRESENTATION, TIMER, TEMPLATE
}
