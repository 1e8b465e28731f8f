package melrotra.item.type;

/**
 * Type of the value of a parameter of a template: Double, String, Timestamp or Boolean
 */
public enum ParameterType {
	NUMERIC, TEXT, DATE, BOOLEAN
}
