package melrotra.gui.editor.matrix.type;

/**
 * How many rows or columns are added: one, or as many as the user asks
 */
public enum AddHowMany {
	ONE, MANY
}
