/*
 * Makes a copy of an existing function. The editor parts come filled from the source function
 * through ActionFromFunction, and the template stays the same. When the copy is saved, the name
 * dialog opens with the source's name, or the name last chosen. The function is then added as a
 * new one, and cancelling the dialog throws GUIException.
 */
package melrotra.gui.editor.function.action;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.function.IRFunctionHandlerRead;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.widgets.Shell;

/**
 * Makes a new function from the parameters and matrices of a function; the new name and package
 * are asked when it is saved
 */
public class ActionDuplicate extends ActionFromFunction {
	private Shell shell;
	private NameAndPackage namePackage;

	public ActionDuplicate(Shell shell, IRFunctionHandlerRead function, ProjectGUI projectGUI) throws RemoteException {
		super(function, projectGUI);
		this.shell = shell;
		// Starts as the source's name, so the dialog first offers that name.
		this.namePackage = function.getNamePackage();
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
				// The message names the source function, since the copy has no name yet.
				throw new GUIException("The copy of " + RemoteItemHelp.getNamePackage(function) + " is not saved without a name");
			}
			// Kept before the add, so a retry after a failed add offers the same name again.
			namePackage = chosen;
			return projectGUI.getProject().addFunction(namePackage, template.getNamePackage(), ActionAdd.namesOf(inputMatrices), outputMatrices,
					parameters);
		} catch (RemoteException e) {
			throw new GUIException("Adding the function " + namePackage + " to the project got", e);
		}
	}
}
