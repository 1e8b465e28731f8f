package melrotra.item.type;

/**
 * A setting that can also be left to the project: use the project setting, no, yes
 */
public enum TriState {
	UNDEFINED, FALSE, TRUE
}
