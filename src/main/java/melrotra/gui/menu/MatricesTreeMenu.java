package melrotra.gui.menu;

import melrotra.gui.action.FunctionAction;
import melrotra.gui.action.MatrixAction;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Popup menu of a project's matrices tree; also makes new matrices of a given type (Ctrl+N/M, T,
 * D, B)
 */
public class MatricesTreeMenu extends ItemsTreeMenu {
	private MatrixAction matrixAction;

	public MatricesTreeMenu(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.MATRIX);
		matrixAction = new MatrixAction(projectGUI);
	}

	/** Opens the editor of a new matrix of the type, in the selected package */
	public void add(MatrixType type) {
		matrixAction.add(shell, tree.getSelectedPackage(), type);
	}

	/** Opens the editor of a new function (after choosing its template) reading the selected matrix (Ctrl+W) */
	public void addFunctionWithMatrix() {
		IRItem item = tree.getSelectedItem();
		if (item instanceof IRMatrix) {
			new FunctionAction(projectGUI).add(shell, tree.getSelectedPackage(), (IRMatrix) item);
		}
	}
}
