package melrotra.item.template.script;

import java.io.File;
import java.io.Writer;

import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;

import org.python.core.PyException;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

/**
 * The function of a Jython script. The script defines a class Function implementing IFunction;
 * it is run, and an object of that class made, at the first calculation. Errors of the script
 * come back as FunctionCalculationException with the Python traceback.
 */
public class JythonFunction implements IFunction {
	private File file;
	private Writer out;
	private IFunction function;

	/**
	 * @param out receives what the script prints
	 */
	public JythonFunction(File file, Writer out) {
		this.file = file;
		this.out = out;
	}

	public void recalculate(IFunctionData data) throws FunctionCalculationException {
		try {
			getFunction().recalculate(data);
		} catch (PyException e) {
			throw new FunctionCalculationException("The script " + file + " got\n" + e, e);
		}
	}

	private synchronized IFunction getFunction() throws FunctionCalculationException {
		if (function == null) {
			PythonInterpreter interpreter = new PythonInterpreter();
			interpreter.setOut(out);
			interpreter.setErr(out);
			interpreter.execfile(file.getPath());
			PyObject functionClass = interpreter.get("Function");
			if (functionClass == null) {
				throw new FunctionCalculationException("The script " + file + " defines no class Function");
			}
			Object object = functionClass.__call__().__tojava__(IFunction.class);
			if (!(object instanceof IFunction)) {
				throw new FunctionCalculationException("The class Function of the script " + file + " does not implement IFunction");
			}
			function = (IFunction) object;
		}
		return function;
	}
}
