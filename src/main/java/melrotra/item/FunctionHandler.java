package melrotra.item;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;
import melrotra.item.events.message.MessageType;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.template.ScriptNotFoundException;
import melrotra.item.template.Template;
import melrotra.item.type.ItemType;

/**
 * A function of a project: a template applied to input matrices and parameters. The template's
 * code writes the output matrices, matrices of the project, in place. The function is calculated
 * again each time one of its input matrices changes; the errors met then, and what the code
 * prints, go to the messages of the machine.
 */
public class FunctionHandler extends Item {
	private Project project;
	private Template template;
	private Matrix[] matricesIn;
	private Matrix[] matricesOut;
	private Object[] parameters;
	/** The code of the template, built at the first calculation */
	private IFunction function;
	/** True while the function calculates, so that functions whose matrices make a loop stop */
	private boolean calculating;
	private IMatrixListener inputListener = new IMatrixListener() {
		public void matrixHasChanged(MatrixEvent event) {
			recalculateAndReport();
		}
	};

	/**
	 * The function follows its input matrices from now on
	 * @param parameters the values in the order of the template's definitions: Double, String, Timestamp, Boolean or null
	 */
	public FunctionHandler(NameAndPackage namePackage, Project project, Template template, Matrix[] matricesIn, Matrix[] matricesOut,
			Object[] parameters) {
		super(namePackage);
		this.project = project;
		setDefinition(template, matricesIn, matricesOut, parameters);
	}

	@Override
	public ItemType getItemType() {
		return ItemType.FUNCTION;
	}

	/** Replaces the template, the matrices and the parameters; the function follows the new input matrices */
	public synchronized void setDefinition(Template template, Matrix[] matricesIn, Matrix[] matricesOut, Object[] parameters) {
		stopListening();
		this.template = template;
		this.matricesIn = matricesIn.clone();
		this.matricesOut = matricesOut.clone();
		this.parameters = parameters.clone();
		function = null;
		for (Matrix matrix : new LinkedHashSet<Matrix>(Arrays.asList(this.matricesIn))) {
			matrix.addListener(inputListener);
		}
	}

	/** Stops following the input matrices */
	@Override
	public void removed() {
		stopListening();
	}

	/** Stops following the input matrices, once the function has left the project or could not join it */
	public synchronized void stopListening() {
		if (matricesIn != null) {
			for (Matrix matrix : matricesIn) {
				matrix.removeListener(inputListener);
			}
		}
	}

	public synchronized Template getTemplate() {
		return template;
	}

	public synchronized Matrix[] getMatricesIn() {
		return matricesIn.clone();
	}

	public synchronized Matrix[] getMatricesOut() {
		return matricesOut.clone();
	}

	/** The values of the parameters in the order of the template's definitions */
	public synchronized Object[] getParameters() {
		return parameters.clone();
	}

	/** The input matrices */
	@Override
	public synchronized List<Item> getUsedItems() {
		return new ArrayList<Item>(Arrays.asList(matricesIn));
	}

	/** The output matrices */
	@Override
	public synchronized List<Item> getProducedItems() {
		return new ArrayList<Item>(Arrays.asList(matricesOut));
	}

	/** Calculates the output matrices from the input matrices and the parameters, through the template's code */
	public synchronized void recalculate() throws FunctionCalculationException {
		if (calculating) {
			throw new FunctionCalculationException("The function " + getNamePackage() + " is asked to calculate while it calculates: its matrices make a loop");
		}
		calculating = true;
		try {
			final boolean debug = project.getRuntimeSettings().isDebug();
			getFunction().recalculate(new IFunctionData() {
				public boolean isDebug() {
					return debug;
				}

				public Object[] getParameters() {
					return parameters.clone();
				}

				public Matrix[] getMatricesOut() {
					return matricesOut.clone();
				}

				public Matrix[] getMatricesIn() {
					return matricesIn.clone();
				}
			});
		} catch (RuntimeException e) {
			throw new FunctionCalculationException("Calculating the function " + getNamePackage() + " got " + e, e);
		} finally {
			calculating = false;
		}
	}

	private IFunction getFunction() throws FunctionCalculationException {
		if (function == null) {
			ScriptFunctionFactory factory = project.getMachine().getFunctionFactory();
			if (factory == null) {
				throw new FunctionCalculationException("The machine has not loaded its templates, so the function " + getNamePackage() + " cannot be calculated");
			}
			try {
				function = factory.getTemplateFunction(template, new MessageWriter());
			} catch (ScriptNotFoundException e) {
				throw new FunctionCalculationException("Building the code of the template " + template.getNamePackage() + " got " + e.getMessage(), e);
			}
		}
		return function;
	}

	/** Calculates after a change of an input matrix; nobody waits for the result, so an error goes to the machine's messages */
	private void recalculateAndReport() {
		try {
			recalculate();
		} catch (FunctionCalculationException e) {
			project.getMachine().raiseMessages(new ExceptionMessage("Function " + getNamePackage(),
					"Calculating after a change of an input matrix got " + e.getMessage(), e));
		}
	}

	/** Sends what the code prints to the machine's messages, a message a line once the line is ended */
	private class MessageWriter extends Writer {
		private StringBuilder line = new StringBuilder();

		@Override
		public synchronized void write(char[] buffer, int offset, int length) {
			for (int i = offset; i < offset + length; i++) {
				if (buffer[i] == '\n') {
					close();
				} else if (buffer[i] != '\r') {
					line.append(buffer[i]);
				}
			}
		}

		/** The code flushes after each piece it prints; a line is sent once it is ended */
		@Override
		public void flush() {
		}

		@Override
		public synchronized void close() {
			if (line.length() > 0) {
				project.getMachine().raiseMessages(new Message(MessageType.INFO, "Function " + getNamePackage(), line.toString()));
				line.setLength(0);
			}
		}
	}
}
