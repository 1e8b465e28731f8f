package melrotra.gui.editor.matrix.type;

/**
 * Where rows or columns are added, relative to the current one
 */
public enum AddWhere {
	BEFORE, AFTER
}
