package melrotra.item.matrix;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;

/**
 * The name and the type of a matrix that is to be used, whether it exists yet or not
 */
public class MatrixDefinition implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage namePackage;
	private MatrixType type;

	public MatrixDefinition(NameAndPackage namePackage, MatrixType type) {
		this.namePackage = namePackage;
		this.type = type;
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public MatrixType getType() {
		return type;
	}
}
