package melrotra.item.template;

import java.io.Serializable;

import melrotra.item.type.MatrixType;

/**
 * A matrix slot of a template: its name and the type of matrix it takes
 */
public class MatrixInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private MatrixType type;

	public MatrixInfo(String name, MatrixType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public MatrixType getType() {
		return type;
	}
}
