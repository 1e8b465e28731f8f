package melrotra.gui.editor.script;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.ProjectException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * A side list of matrices of the script, in their order, kept in the script project. Add is the
 * subclass's; a row is viewed or removed.
 */
abstract class ScriptMatrixList extends ScriptTableList {
	protected ScriptProject scriptProject;
	private List<Matrix> matrices = new ArrayList<Matrix>();

	ScriptMatrixList(Composite parent, String title, String[] columns, ScriptProject scriptProject, LocalMachineGUI machineGUI) {
		super(parent, title, columns, "View", machineGUI);
		this.scriptProject = scriptProject;
	}

	/** The matrices in the order of the list */
	protected Matrix[] getMatrices() {
		return matrices.toArray(new Matrix[matrices.size()]);
	}

	/** True, after telling the user, if the script already has a matrix with the name */
	protected boolean isUsed(NameAndPackage namePackage) {
		try {
			if (scriptProject.getMatrix(namePackage) == null) {
				return false;
			}
			MessageBoxHandler.show(getShell(), SWT.ICON_WARNING | SWT.OK, "Script editor", "The script already has a matrix " + namePackage);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(getShell(), "Script editor", "Looking for the matrix " + namePackage + " got", e);
		}
		return true;
	}

	/** Adds the matrix to the script, and its row with the texts of the columns */
	protected void addMatrix(Matrix matrix, String[] texts) {
		scriptProject.addMatrix(matrix);
		matrices.add(matrix);
		new TableItem(table, SWT.NONE).setText(texts);
		packColumns();
	}

	@Override
	protected void open() {
		int index = table.getSelectionIndex();
		if (index >= 0) {
			ScriptSideList.viewMatrix(getShell(), matrices.get(index), machineGUI.getMainGUI());
		}
	}

	@Override
	protected void remove() {
		int index = table.getSelectionIndex();
		if (index >= 0) {
			scriptProject.removeMatrix(matrices.remove(index).getNamePackage());
			table.remove(index);
		}
	}
}
