/*
 * Makes a new function from a template. The parameter and output parts start empty, and the input
 * table starts with the matrices passed in. When the function is saved, the name dialog opens with
 * the name offered so far. Cancelling it throws GUIException, and confirming it keeps the chosen
 * name before the function is added to the project. RemoteException from the project is wrapped in
 * GUIException.
 */
package melrotra.gui.editor.function.action;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.editor.function.FunctionParameterInput;
import melrotra.gui.editor.function.InputMatricesTable;
import melrotra.gui.editor.function.OutputMatricesTable;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Makes a new function of a template; its name and package are asked when it is saved
 */
public class ActionAdd implements IFunctionEditorAction {
	private Shell shell;
	private ProjectGUI projectGUI;
	private NameAndPackage namePackage;
	private IRTemplate template;
	private IRMatrix[] inputMatrices;

	/**
	 * @param name the name and package ("package.name") offered for the function
	 */
	public ActionAdd(Shell shell, ProjectGUI projectGUI, String name, IRTemplate template) {
		// No input matrix is chosen at first.
		this(shell, projectGUI, name, template, new IRMatrix[0]);
	}

	/**
	 * @param inputMatrices the input matrices chosen at first, in the order of the rows; null for a row left empty
	 */
	public ActionAdd(Shell shell, ProjectGUI projectGUI, String name, IRTemplate template, IRMatrix[] inputMatrices) {
		this.shell = shell;
		this.projectGUI = projectGUI;
		// The offered text is parsed once here; the dialog in updateProject starts from this
		// value.
		this.namePackage = NameAndPackage.fromText(name);
		this.template = template;
		// A shallow copy, so later changes to the caller's array do not reach the table built from
		// it.
		this.inputMatrices = inputMatrices.clone();
	}

	public FunctionParameterInput buildParameterInput(Composite parent) throws RemoteException {
		return FunctionParameterInput.newFunctionParameterInput(parent, template.getParametersInfo(), projectGUI.getMainGUI());
	}

	public InputMatricesTable buildInputMatricesTable(Composite parent) throws RemoteException {
		InputMatricesTable table = new InputMatricesTable(parent, projectGUI, template.getInputMatricesInfo());
		// Matrices past the template's slots get extra rows, and a null leaves its row empty.
		table.setMatrices(inputMatrices);
		return table;
	}

	public OutputMatricesTable buildOutputMatricesTable(Composite parent) throws RemoteException {
		return new OutputMatricesTable(parent, projectGUI, template.getOutputMatricesInfo());
	}

	public String getFunctionName() {
		return namePackage.toString();
	}

	public IRFunctionHandler updateProject(IRMatrix[] inputMatrices, OutputMatrixDefinition[] outputMatrices, Object[] parameters)
			throws FunctionBuildingException, ProjectException, ProjectCheckException, GUIException {
		try {
			NameAndPackage chosen = NamePackageDialogHandler.show(shell, ItemType.FUNCTION, projectGUI.getProject().extractPackages(ItemType.FUNCTION),
					namePackage, projectGUI.getDialogSettings());
			if (chosen == null) {
				throw new GUIException("The function is not saved without a name");
			}
			// Kept before the add, so if the add fails a later save offers the name just chosen,
			// and the error message below names it.
			namePackage = chosen;
			return projectGUI.getProject().addFunction(namePackage, template.getNamePackage(), namesOf(inputMatrices), outputMatrices, parameters);
		} catch (RemoteException e) {
			// The name in the message is the chosen one if the dialog was confirmed, otherwise the
			// one offered before.
			throw new GUIException("Adding the function " + namePackage + " to the project got", e);
		}
	}

	/** The names of the matrices */
	static NameAndPackage[] namesOf(IRMatrix[] matrices) throws RemoteException {
		// Gives one name per matrix, in the same order; each name is a remote call.
		// ActionDuplicate and ActionEdit use it too.
		NameAndPackage[] result = new NameAndPackage[matrices.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = matrices[i].getNamePackage();
		}
		return result;
	}
}
