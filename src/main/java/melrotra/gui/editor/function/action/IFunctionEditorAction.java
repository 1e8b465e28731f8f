package melrotra.gui.editor.function.action;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.editor.function.FunctionParameterInput;
import melrotra.gui.editor.function.InputMatricesTable;
import melrotra.gui.editor.function.OutputMatricesTable;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;

import org.eclipse.swt.widgets.Composite;

/**
 * What the function editor does for a new function, for a function edited or for a function
 * duplicated: the parts of the editor, filled with what is known, and the saving in the project
 */
public interface IFunctionEditorAction {

	/** Where the parameters are entered */
	public FunctionParameterInput buildParameterInput(Composite parent) throws RemoteException, BuilderException;

	/** Where the input matrices are chosen */
	public InputMatricesTable buildInputMatricesTable(Composite parent) throws RemoteException, BuilderException;

	/** Where the output matrices are named */
	public OutputMatricesTable buildOutputMatricesTable(Composite parent) throws RemoteException, BuilderException;

	/** The name of the function as far as it is known, for the messages */
	public String getFunctionName();

	/**
	 * Adds or changes the function in the project, where it is calculated
	 * @return the function in the project
	 */
	public IRFunctionHandler updateProject(IRMatrix[] inputMatrices, OutputMatrixDefinition[] outputMatrices, Object[] parameters)
			throws FunctionBuildingException, ProjectException, ProjectCheckException, GUIException;
}
