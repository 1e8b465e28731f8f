package melrotra.gui.editor.matrix;

/**
 * The size of a matrix: X columns and Y rows
 */
public interface IMatrixSize {

	/** Number of columns */
	int getMatrixSizeX();

	/** Number of rows */
	int getMatrixSizeY();
}
