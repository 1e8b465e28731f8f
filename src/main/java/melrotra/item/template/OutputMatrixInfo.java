package melrotra.item.template;

import melrotra.item.type.MatrixType;

/**
 * A matrix written by the functions of a template
 */
public class OutputMatrixInfo extends MatrixInfo {
	private static final long serialVersionUID = 1L;
	private boolean callback;

	/**
	 * @param callback true if the function reads back what it wrote in the matrix the last time
	 */
	public OutputMatrixInfo(String name, MatrixType type, boolean callback) {
		super(name, type);
		this.callback = callback;
	}

	public boolean isCallback() {
		return callback;
	}
}
