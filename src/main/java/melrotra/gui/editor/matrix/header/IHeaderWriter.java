package melrotra.gui.editor.matrix.header;

/**
 * Shows a vector as the header of the rows or of the columns of the matrix editor
 */
public interface IHeaderWriter {

	/** Uses dataValues[0] (the first column of a string matrix) as the header */
	void writeHeader(String[][] dataValues);
}
