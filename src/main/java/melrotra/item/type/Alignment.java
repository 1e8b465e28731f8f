package melrotra.item.type;

/**
 * Horizontal alignment of the values in a matrix column
 */
public enum Alignment {
	LEFT, RIGHT, CENTER
}
