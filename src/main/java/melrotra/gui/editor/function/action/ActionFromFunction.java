/*
 * Fills the three editor parts with the values stored in an existing function, for ActionEdit and
 * ActionDuplicate. The template is read once, in the constructor, and every part is built against
 * its slots. The stored values are then loaded into those parts.
 */
package melrotra.gui.editor.function.action;

import java.rmi.RemoteException;

import melrotra.gui.editor.function.FunctionParameterInput;
import melrotra.gui.editor.function.InputMatricesTable;
import melrotra.gui.editor.function.OutputMatricesTable;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.ParameterDefinition;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.remote.ri.function.IRFunctionHandlerRead;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.widgets.Composite;

/**
 * The editor's parts filled with the parameters and matrices of an existing function
 */
abstract class ActionFromFunction implements IFunctionEditorAction {
	protected ProjectGUI projectGUI;
	protected IRFunctionHandlerRead function;
	protected IRTemplate template;

	ActionFromFunction(IRFunctionHandlerRead function, ProjectGUI projectGUI) throws RemoteException {
		this.function = function;
		this.projectGUI = projectGUI;
		// A remote call made once; the build methods and the subclasses' updateProject use this
		// template.
		this.template = function.getTemplate();
	}

	public FunctionParameterInput buildParameterInput(Composite parent) throws RemoteException, BuilderException {
		ParameterDefinition[] arrParameterInfo = template.getParametersInfo();
		Object[] parameters = function.getParameters();
		// Fewer stored parameters than the template defines pass through, but more cannot be
		// shown: 4 stored against 3 defined gives "has 4 parameters, while its template defines
		// 3".
		if (parameters.length > arrParameterInfo.length) {
			throw new BuilderException("The function " + RemoteItemHelp.getNamePackage(function) + " has " + parameters.length
					+ " parameters, while its template defines " + arrParameterInfo.length);
		}
		return FunctionParameterInput.editFunctionParameterInput(parent, arrParameterInfo, parameters, projectGUI.getMainGUI());
	}

	public InputMatricesTable buildInputMatricesTable(Composite parent) throws RemoteException {
		InputMatricesTable table = new InputMatricesTable(parent, projectGUI, template.getInputMatricesInfo());
		// Matrices past the template's input slots get extra rows in the table.
		table.setMatrices(function.getMatricesIn());
		return table;
	}

	public OutputMatricesTable buildOutputMatricesTable(Composite parent) throws RemoteException {
		OutputMatricesTable table = new OutputMatricesTable(parent, projectGUI, template.getOutputMatricesInfo());
		// Only as many matrices as the template has output slots are shown; any extra ones are
		// skipped.
		table.setMatrices(function.getMatricesOut());
		return table;
	}
}
