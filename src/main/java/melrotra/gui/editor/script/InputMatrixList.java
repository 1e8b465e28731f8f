package melrotra.gui.editor.script;

import java.lang.reflect.Array;
import java.rmi.RemoteException;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.project.ProjectException;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRProject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The input matrices of the script, in their order: copies of matrices of the project in front
 */
public class InputMatrixList extends ScriptMatrixList {

	public InputMatrixList(Composite parent, ScriptProject scriptProject, LocalMachineGUI machineGUI) {
		super(parent, "Input Matrices", new String[] { "Matrix", "Type", "Size" }, scriptProject, machineGUI);
	}

	/** The matrices the script reads, in the order of the list */
	public Matrix[] getInputMatrices() {
		return getMatrices();
	}

	/** Adds a copy of a matrix chosen in the project in front */
	@Override
	protected void add() {
		ProjectGUI projectGUI = machineGUI.getCurrentProjectTab();
		if (projectGUI == null) {
			MessageBoxHandler.show(getShell(), SWT.ICON_WARNING | SWT.OK, "Input Matrices", "Please open the project that holds the input matrices");
			return;
		}
		IRProject project = projectGUI.getProject();
		try {
			NameAndPackage namePackage = ItemChooseDialogHandler.show(getShell(), new ProjectItemsSource(project, ItemType.MATRIX),
					null, null, null, machineGUI.getDialogSettings(), machineGUI.getMainGUI().getMessageView());
			if (namePackage == null || isUsed(namePackage)) {
				return;
			}
			// the columns are copied, so the script cannot change the matrix of the project
			MatrixData data = project.getMatrix(namePackage).buildData();
			Object[] columns = data.getValuesAsObjArr();
			Object[] copy = new Object[columns.length];
			for (int x = 0; x < columns.length; x++) {
				copy[x] = Array.newInstance(columns[x].getClass().getComponentType(), data.getSizeY());
				System.arraycopy(columns[x], 0, copy[x], 0, data.getSizeY());
			}
			addMatrix(new Matrix(namePackage, data.getMatrixType(), copy), new String[] { namePackage.toString(),
					data.getMatrixType().name(), data.getSizeX() + "x" + data.getSizeY() });
		} catch (ItemSourceException e) {
			MessageBoxAndLog.show(getShell(), "Input Matrices", "Choosing an input matrix got", e);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(getShell(), "Input Matrices", "Reading the input matrix got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Input Matrices", "Reading the input matrix got", e);
		}
	}
}
