package melrotra.item.functions;

import melrotra.item.matrix.Matrix;

/**
 * What a function is computed with
 */
public interface IFunctionData {
	/** True if the function may print what it does */
	public boolean isDebug();

	/** The values of the parameters, in the order of the template's definitions; null for an empty one */
	public Object[] getParameters();

	/** The matrices the function writes, in the order of the template's slots */
	public Matrix[] getMatricesOut();

	/** The matrices the function reads, in the order of the template's slots */
	public Matrix[] getMatricesIn();
}
