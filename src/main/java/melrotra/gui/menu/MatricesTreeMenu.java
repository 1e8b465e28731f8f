package melrotra.gui.menu;

import melrotra.gui.action.MatrixAction;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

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
}
