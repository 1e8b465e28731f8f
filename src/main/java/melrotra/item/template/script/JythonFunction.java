package melrotra.item.template.script;

import java.io.File;
import java.io.Writer;

import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyObject;
import org.python.core.PySystemState;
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
	/** The sys of the script's own interpreter, where its printed output goes */
	private PySystemState systemState;

	/**
	 * @param out receives what the script prints
	 */
	public JythonFunction(File file, Writer out) {
		this.file = file;
		this.out = out;
	}

	public void recalculate(IFunctionData data) throws FunctionCalculationException {
		try {
			IFunction code = getFunction();
			// the thread prints to the sys of the interpreter that ran last in it, so the script's own is set for the call
			PySystemState previous = Py.setSystemState(systemState);
			try {
				code.recalculate(data);
			} finally {
				Py.setSystemState(previous);
			}
		} catch (PyException e) {
			throw new FunctionCalculationException("The script " + file + " got\n" + e, e);
		}
	}

	private synchronized IFunction getFunction() throws FunctionCalculationException {
		if (function == null) {
			systemState = new PySystemState();
			PythonInterpreter interpreter = new PythonInterpreter(null, systemState);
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
