package melrotra.item.template;

import melrotra.item.type.MatrixType;

/**
 * A matrix read by the functions of a template
 */
public class InputMatrixInfo extends MatrixInfo {
	private static final long serialVersionUID = 1L;

	public InputMatrixInfo(String name, MatrixType type) {
		super(name, type);
	}
}
