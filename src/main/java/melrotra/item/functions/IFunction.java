package melrotra.item.functions;

/**
 * The code of a template: computes the output matrices from the input matrices and the parameters.
 * A Jython script implements it in a class named Function; a Java template class implements it
 * with a public constructor without arguments.
 */
public interface IFunction {
	/** Reads the input matrices and the parameters of the data and writes its output matrices */
	public void recalculate(IFunctionData data) throws FunctionCalculationException;
}
