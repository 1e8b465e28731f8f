package melrotra.item.matrix;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;

/**
 * A matrix written by a function: the project's matrix of that name, made if it does not exist
 */
public class OutputMatrixDefinition extends MatrixDefinition {
	private static final long serialVersionUID = 1L;

	public OutputMatrixDefinition(NameAndPackage namePackage, MatrixType type) {
		super(namePackage, type);
	}
}
