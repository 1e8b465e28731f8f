package melrotra.gui.editor.matrix;

/**
 * A matrix size that can be changed
 */
public class MutableMatrixSize implements IMatrixSize {
	private int sizeX;
	private int sizeY;

	/**
	 * @param sizeX number of columns
	 * @param sizeY number of rows
	 */
	public MutableMatrixSize(int sizeX, int sizeY) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	public int getMatrixSizeX() {
		return sizeX;
	}

	public int getMatrixSizeY() {
		return sizeY;
	}

	/** Sets the number of columns (X) and rows (Y) */
	public void setNewSize(int sizeX, int sizeY) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}
}
