package melrotra.gui.editor.script;

import java.util.regex.Pattern;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.type.MatrixTypeDialog;
import melrotra.gui.util.InputDialogHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.widgets.Composite;

/**
 * The output matrices of the script, in their order: empty matrices that the script fills
 */
public class OutputMatrixList extends ScriptMatrixList {
	private static final Pattern NAME = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*");

	public OutputMatrixList(Composite parent, ScriptProject scriptProject, LocalMachineGUI machineGUI) {
		super(parent, "Output Matrices", new String[] { "Matrix", "Type" }, scriptProject, machineGUI);
	}

	/** The matrices the script writes, in the order of the list */
	public Matrix[] getOutputMatrices() {
		return getMatrices();
	}

	/** Adds an empty matrix of the name and type the user gives */
	@Override
	protected void add() {
		String name = InputDialogHandler.input(getShell(), "Output Matrix", "Name", "The name of the new output matrix",
				NAME, machineGUI.getDialogSettings());
		if (name == null) {
			return;
		}
		NameAndPackage namePackage = new NameAndPackage(name, "");
		if (isUsed(namePackage)) {
			return;
		}
		MatrixType type = MatrixTypeDialog.show(getShell(), "Type of the output matrix", MatrixType.NUMERIC, machineGUI.getDialogSettings());
		if (type != null) {
			addMatrix(new Matrix(namePackage, type, 0, 0), new String[] { name, type.name() });
		}
	}
}
