/*
 * Checks that ScriptFunctionFactory loads a Jython script from app/templates/scripts and runs it
 * as a function. The script fills the output matrix and prints to the writer it is given. A
 * runtime error in the script comes back as FunctionCalculationException, and an unknown script
 * name fails at lookup.
 */
package melrotra.item.template;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import melrotra.item.NameAndPackage;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunctionData;
import melrotra.item.matrix.Matrix;
import melrotra.item.type.MatrixType;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The sys templates' scripts run in Jython
 */
public class ScriptFunctionFactoryTest {
	private ScriptFunctionFactory factory;

	@Before
	public void startup() throws Exception {
		// The script directory is a relative path, so it resolves against the working directory
		// the tests run from.
		factory = new ScriptFunctionFactory("app", Arrays.asList(new File("app/templates/scripts")), new ArrayList<File>());
	}

	/**
	 * Wraps the parameters, one input matrix and one output matrix in an IFunctionData with debug
	 * on. Each getter builds a new one-element array around the same matrix, so whatever the
	 * script writes lands in the test's out.
	 */
	private static IFunctionData data(final Object[] parameters, final Matrix in, final Matrix out) {
		return new IFunctionData() {
			public boolean isDebug() {
				return true;
			}

			public Object[] getParameters() {
				return parameters;
			}

			public Matrix[] getMatricesOut() {
				return new Matrix[] { out };
			}

			public Matrix[] getMatricesIn() {
				return new Matrix[] { in };
			}
		};
	}

	@Test
	public void testScriptFillsOutputAndPrints() throws Exception {
		Matrix in = new Matrix(new NameAndPackage("in", "v"), MatrixType.NUMERIC, new Object[] { new double[] { 1, 2 } });
		// Starts as an empty 0 by 0 numeric matrix for the script to fill.
		Matrix out = new Matrix(new NameAndPackage("out", ""), MatrixType.NUMERIC, 0, 0);
		StringWriter printed = new StringWriter();
		// The parameters are a factor of 3.0 and a null offset. The expected print shows the null
		// read as 0.0, and 1, 2 times 3 gives 3, 6.
		factory.getScriptFunction(ScriptFunctionFactory.JYTHON, "scale.py", printed).recalculate(data(new Object[] { 3.0, null }, in, out));
		Assert.assertArrayEquals(new double[] { 3, 6 }, (double[]) out.getValues()[0], 0);
		Assert.assertEquals("Factor 3.0 offset 0.0\n", printed.toString());
	}

	@Test(expected = FunctionCalculationException.class)
	public void testScriptErrorIsCalculationError() throws Exception {
		// A text column cannot be scaled, so the script fails inside recalculate.
		Matrix in = new Matrix(new NameAndPackage("in", "v"), MatrixType.TEXT, new Object[] { new String[] { "a" } });
		factory.getScriptFunction(ScriptFunctionFactory.JYTHON, "scale.py", new StringWriter()).recalculate(
				data(new Object[] { 3.0, null }, in, new Matrix(new NameAndPackage("out", ""), MatrixType.NUMERIC, 0, 0)));
	}

	@Test(expected = ScriptNotFoundException.class)
	public void testMissingScript() throws Exception {
		// Here getScriptFunction throws itself, before any recalculate.
		factory.getScriptFunction(ScriptFunctionFactory.JYTHON, "none.py", new StringWriter());
	}
}
