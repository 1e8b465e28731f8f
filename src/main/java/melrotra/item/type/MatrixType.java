package melrotra.item.type;

/**
 * Type of the values of a matrix. The order is fixed: dialogs map list rows to the ordinals.
 */
public enum MatrixType {
	NUMERIC, TEXT, DATE, BOOLEAN
}
