package melrotra.gui.editor.matrix.verifier;

import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.type.MatrixType;

/**
 * Gives the verifier of the cells of a matrix type
 */
public class MatrixVerifierFactory {

	/** @throws ArgumentException for a type with no verifier */
	public static IMatrixVerifier getMatrixVerifier(MatrixType type, IMatrixFormat format) throws ArgumentException {
		switch (type) {
		case NUMERIC:
			return new NumericMatrixVerifier(format);
		case TEXT:
			return new TextMatrixVerifier();
		case DATE:
			return new DateMatrixVerifier(format);
		case BOOLEAN:
			return new BooleanMatrixVerifier(format);
		default:
			throw new ArgumentException("There is no verifier for the matrix type " + type);
		}
	}
}
