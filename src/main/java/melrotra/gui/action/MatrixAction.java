/*
 * Opens the windows on the matrices of a project. Adding runs a chain of dialogs: the matrix type,
 * then the name and package, then the size. Cancelling any of them returns null. A name already
 * used by a matrix of the project is refused before the size is asked. The editor then opens in a
 * shell from buildShell, and its future result is returned. When starting fails, the methods that
 * open editors and viewers dispose a shell they had already built and report the error in a
 * message box.
 */
package melrotra.gui.action;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.editor.matrix.IMatrixSize;
import melrotra.gui.editor.matrix.MatrixEditor;
import melrotra.gui.editor.matrix.MatrixSizeDialog;
import melrotra.gui.editor.matrix.MutableMatrixSize;
import melrotra.gui.info.MatrixInfoView;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.type.MatrixTypeDialog;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.viewer.matrix.MatrixViewer;
import melrotra.gui.viewer.matrix.RemoteMatrixForViewer;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.item.type.WindowType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the windows on the matrices of a project: the editor of a new or existing matrix, the
 * viewer and the info
 */
public class MatrixAction extends ProjectItemAction implements IAddAction, IEditAction, IViewAction, IInfoAction {

	public MatrixAction(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.MATRIX, 640, 480);
	}

	/** Asks the type of the new matrix, then goes on as add with the type */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage) {
		// A null type means the type dialog was cancelled; the caller gets null and the overload
		// that takes a type is not called.
		MatrixType type = MatrixTypeDialog.show(shell, "New Matrix", null, projectGUI.getDialogSettings());
		if (type == null) return null;
		return add(shell, selectedPackage, type);
	}

	/**
	 * Asks the name and the size of a new matrix of the type and opens its editor
	 * @return set to the matrix once it is saved; null if the user cancelled
	 */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage, MatrixType type) {
		DialogSettings settings = projectGUI.getDialogSettings();
		IRProject project = projectGUI.getProject();
		Shell winShell = null;
		try {
			// The combo offers the packages already used by matrices in the project. The name
			// starts empty, and the package starts as the selected one, with null turned into the
			// empty package.
			NameAndPackage namePackage = NamePackageDialogHandler.show(shell, ItemType.MATRIX, project.extractPackages(ItemType.MATRIX),
					new NameAndPackage("", selectedPackage == null ? "" : selectedPackage), settings);
			if (namePackage == null) return null;
			// Each existing matrix of the project is compared with NameAndPackage.equals; the
			// first equal one stops the add with an error, and the size is never asked.
			for (IRItem item : project.getItems(ItemType.MATRIX)) {
				if (item.getNamePackage().equals(namePackage)) {
					MessageBoxHandler.show(shell, SWT.ICON_ERROR, "New Matrix", "A matrix called " + namePackage + " already exists");
					return null;
				}
			}
			// The size dialog starts from the preset size; null means it was cancelled.
			IMatrixSize size = MatrixSizeDialog.show(shell, new MutableMatrixSize(1, 10), settings);
			if (size == null) return null;
			// The name and package go to buildShell here, as in edit, but not in view and info.
			winShell = buildShell(shell, "New Matrix " + namePackage + " (" + type.name().toLowerCase() + ")", WindowType.EDIT, namePackage);
			MatrixEditor editor = MatrixEditor.newMatrixEditor(winShell, projectGUI, namePackage, type, size);
			winShell.open();
			return editor.getFutureResult();
		} catch (GUIException e) {
			// winShell is still null when the failure came before buildShell, for example while
			// reading the packages or the existing matrices.
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Matrix", "Starting the editor of a new matrix got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Matrix", "Starting the editor of a new matrix got", e);
		}
		return null;
	}

	public void edit(IRItem item, Shell shell) {
		if (item == null) return;
		Shell winShell = null;
		try {
			NameAndPackage namePackage = item.getNamePackage();
			winShell = buildShell(shell, "Edit Matrix " + namePackage, WindowType.EDIT, namePackage);
			MatrixEditor.editMatrixEditor(winShell, projectGUI, (IRMatrix) item);
			winShell.open();
		} catch (GUIException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Matrix", "Starting the editor of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Matrix", "Starting the editor of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	/** Opens a viewer that follows the changes of the matrix */
	public void view(IRItem item, Shell shell) {
		if (item == null) return;
		Shell winShell = null;
		try {
			NameAndPackage namePackage = item.getNamePackage();
			winShell = buildShell(shell, "View Matrix " + namePackage, WindowType.VIEW, null);
			// The remote matrix is wrapped in RemoteMatrixForViewer before the viewer gets it, and
			// the viewer is also given the project's window.
			new MatrixViewer(winShell, new RemoteMatrixForViewer((IRMatrix) item), projectGUI.getMainGUI());
			winShell.open();
		} catch (GUIException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Matrix", "Starting the viewer of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Matrix", "Starting the viewer of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	public void info(IRItem item, Shell shell) {
		if (item == null) return;
		try {
			Shell winShell = buildShell(shell, "Info Matrix " + item.getNamePackage(), WindowType.INFO, null);
			// The item must be an IRMatrix; the info view fills the shell built just above.
			new MatrixInfoView(winShell, projectGUI, (IRMatrix) item);
			winShell.open();
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Matrix", "Starting the info of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}
}
