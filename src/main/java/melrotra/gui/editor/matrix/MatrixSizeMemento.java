package melrotra.gui.editor.matrix;

/**
 * The size last accepted in the MatrixSizeDialog
 */
class MatrixSizeMemento extends MutableMatrixSize {

	MatrixSizeMemento() {
		super(1, 1);
	}
}
