package melrotra.gui.editor.chart.subpanel;

import java.rmi.RemoteException;

import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.project.ProjectException;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Checks shared by the dialogs of the chart series
 */
public class EditorHelper {

	/**
	 * Tells the user, and returns false, if no matrix is chosen, or if the chosen one is not
	 * numeric or cannot be read
	 * 
	 * @param label what the matrix is for, e.g. "Y"
	 */
	public static boolean checkNumericMatrix(Shell shell, ProjectGUI projectGUI, NameAndPackage namePackage, String label) {
		if (namePackage == null) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "Choose the " + label + " values");
			return false;
		}
		try {
			if (projectGUI.getProject().getMatrix(namePackage).getMatrixType() != MatrixType.NUMERIC) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "The matrix " + namePackage + " is not numeric");
				return false;
			}
			return true;
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell, "Error", "Getting the " + label + " matrix got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Error", "Getting the " + label + " matrix got", e);
		}
		return false;
	}
}
