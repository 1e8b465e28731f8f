/*
 * Saves changes to an existing function under its existing name and template, with no name dialog.
 * The editor parts come filled from the function through ActionFromFunction.
 */
package melrotra.gui.editor.function.action;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Changes the parameters and matrices of a function of the project
 */
public class ActionEdit extends ActionFromFunction {

	public ActionEdit(IRFunctionHandler function, ProjectGUI projectGUI) throws RemoteException {
		super(function, projectGUI);
	}

	public String getFunctionName() {
		return RemoteItemHelp.getNamePackage(function);
	}

	public IRFunctionHandler updateProject(IRMatrix[] inputMatrices, OutputMatrixDefinition[] outputMatrices, Object[] parameters)
			throws FunctionBuildingException, ProjectException, ProjectCheckException, GUIException {
		try {
			// The function's own name is read from the remote function at save time and passed
			// together with the unchanged template name.
			return projectGUI.getProject().updateFunction(function.getNamePackage(), template.getNamePackage(), ActionAdd.namesOf(inputMatrices),
					outputMatrices, parameters);
		} catch (RemoteException e) {
			throw new GUIException("Changing the function " + getFunctionName() + " got", e);
		}
	}
}
