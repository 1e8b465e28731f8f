/*
 * Opens the windows on the functions of a project. A new function needs a template of the
 * project's machine. add lets the user pick a template, optionally limited to templates that have
 * an input slot of a given matrix's type. openNewFunctionEditor then starts the editor with a
 * default name and any pre-filled input matrices, and returns the editor's future result. edit,
 * newFrom and view open their windows in shells from buildShell and dispose them if starting
 * fails. Every error is reported in a message box, and the method then returns null or nothing.
 */
package melrotra.gui.action;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.gui.GUIException;
import melrotra.gui.editor.function.FunctionEditor;
import melrotra.gui.info.FunctionInfoView;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.viewer.function.FunctionViewer;
import melrotra.item.NameAndPackage;
import melrotra.item.filter.FilterException;
import melrotra.item.filter.ItemFilter;
import melrotra.item.select.IItemsSource;
import melrotra.item.select.IItemsSourceListener;
import melrotra.item.select.ItemSourceException;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.item.type.WindowType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.function.IRFunctionHandlerRead;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the windows on the functions of a project: the editor of a new function (after choosing
 * its template among the machine's), of an existing one or of a copy, the viewer and the info
 */
public class FunctionAction extends ProjectItemAction implements IAddAction, IEditAction, IViewAction, IInfoAction {

	public FunctionAction(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.FUNCTION, 800, 560);
	}

	/** Asks the template, then opens the editor of a new function of it in the package */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage) {
		// A null filter offers every template of the machine.
		IRTemplate template = chooseTemplate(shell, null);
		if (template == null) return null;
		// An empty array means no input matrix is filled in beforehand.
		return openNewFunctionEditor(shell, selectedPackage, template, new IRMatrix[0]);
	}

	/**
	 * Asks a template reading matrices of the type of the matrix, then opens the editor of a new
	 * function of it with the matrix in its first input row of that type
	 */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage, IRMatrix matrix) {
		try {
			// The type is read once, outside the filter, so the anonymous filter can capture it as
			// a final value instead of asking the matrix again for every template.
			final MatrixType type = matrix.getMatrixType();
			IRTemplate template = chooseTemplate(shell, new ItemFilter() {
				@Override
				public boolean passes(IRItem item) throws FilterException {
					try {
						// A template passes only if at least one of its input slots has the
						// matrix's type.
						return findInput(((IRTemplate) item).getInputMatricesInfo(), type) >= 0;
					} catch (RemoteException e) {
						// A remote failure is wrapped in FilterException, the checked exception
						// that passes declares.
						throw new FilterException("Reading the matrices of the template " + RemoteItemHelp.getNamePackage(item) + " got", e);
					}
				}
			});
			if (template == null) return null;
			// The chosen template passed the filter, so its inputs include a slot of the matrix's
			// type.
			InputMatrixInfo[] arrInfo = template.getInputMatricesInfo();
			// There is one entry per input slot of the template, and every entry except the
			// matched one stays null.
			IRMatrix[] inputMatrices = new IRMatrix[arrInfo.length];
			// Only the first slot of the matching type gets the matrix. For example, with inputs
			// [A, B, B] and a matrix of type B, index 1 is set and indexes 0 and 2 stay null.
			inputMatrices[findInput(arrInfo, type)] = matrix;
			return openNewFunctionEditor(shell, selectedPackage, template, inputMatrices);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Function", "Starting a new function with the matrix " + RemoteItemHelp.getNamePackage(matrix) + " got", e);
		}
		return null;
	}

	/** The index of the first input slot of the type, -1 if none */
	private static int findInput(InputMatrixInfo[] arrInfo, MatrixType type) {
		// A linear scan in which the first match wins; an empty array gives -1.
		for (int i = 0; i < arrInfo.length; i++) {
			if (arrInfo[i].getType() == type) return i;
		}
		return -1;
	}

	private GUIFuture<IRItem> openNewFunctionEditor(Shell shell, String selectedPackage, IRTemplate template, IRMatrix[] inputMatrices) {
		Shell winShell = null;
		try {
			NameAndPackage templateName = template.getNamePackage();
			// The default name is the template's own name placed in the selected package, with a
			// null package turned into the empty package, written as text through
			// NameAndPackage.toString.
			String name = new NameAndPackage(templateName.getName(), selectedPackage == null ? "" : selectedPackage).toString();
			winShell = buildShell(shell, "New Function of the template " + templateName, WindowType.EDIT, null);
			FunctionEditor editor = FunctionEditor.newFunction(winShell, projectGUI, template, name, inputMatrices);
			winShell.open();
			return editor.getFutureResult();
		} catch (RemoteException e) {
			// The shell is disposed if it was built before the failure; it is still null if
			// reading the template name failed.
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the editor of a new function got", e);
		}
		return null;
	}

	/**
	 * Lets the user choose a template of the project's machine
	 * @param filter the templates offered; null for all
	 * @return null if none is chosen
	 */
	private IRTemplate chooseTemplate(Shell shell, ItemFilter filter) {
		try {
			IRMachine machine = projectGUI.getMachineGUI().getMachine();
			// The chooser lists the machine's templates through TemplatesSource, narrowed by the
			// filter. It returns only a name, so the template itself is looked up again below.
			NameAndPackage chosen = ItemChooseDialogHandler.show(shell, new TemplatesSource(machine), filter, null, null, projectGUI.getDialogSettings(),
					projectGUI.getMainGUI().getMessageView());
			if (chosen == null) return null;
			IRTemplate template = machine.getTemplate(chosen);
			// The template may be gone by the time of this lookup, since TemplatesSource does not
			// follow changes; the user is told and null is returned.
			if (template == null) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Function", "The template " + chosen + " is no longer on the machine");
			}
			return template;
		} catch (ItemSourceException e) {
			MessageBoxAndLog.show(shell, "Function", "Choosing the template of the function got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Function", "Choosing the template of the function got", e);
		}
		return null;
	}

	public void edit(IRItem item, Shell shell) {
		if (item == null) return;
		Shell winShell = null;
		try {
			NameAndPackage namePackage = item.getNamePackage();
			winShell = buildShell(shell, "Edit Function " + namePackage, WindowType.EDIT, namePackage);
			// The edited item must be an IRFunctionHandler.
			FunctionEditor.editFunction(winShell, projectGUI, (IRFunctionHandler) item);
			winShell.open();
		} catch (GUIException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the editor of the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the editor of the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	/** Opens the editor on a copy of the function, saved under a new name */
	public GUIFuture<IRItem> newFrom(IRItem item, Shell shell) {
		if (item == null) return null;
		Shell winShell = null;
		try {
			winShell = buildShell(shell, "Duplicate Function " + item.getNamePackage(), WindowType.EDIT, null);
			// The editor starts from the existing function. As with add, the caller gets the
			// editor's future result, or null when the editor could not start.
			FunctionEditor editor = FunctionEditor.duplicateFunction(winShell, projectGUI, (IRFunctionHandlerRead) item);
			winShell.open();
			return editor.getFutureResult();
		} catch (GUIException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the editor to duplicate the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the editor to duplicate the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
		return null;
	}

	public void view(IRItem item, Shell shell) {
		if (item == null) return;
		Shell winShell = null;
		try {
			winShell = buildShell(shell, "View Function " + item.getNamePackage(), WindowType.VIEW, null);
			// The viewer fills the shell built above and is given the project's window.
			new FunctionViewer(winShell, (IRFunctionHandler) item, projectGUI);
			winShell.open();
		} catch (GUIException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the viewer of the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Function", "Starting the viewer of the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	public void info(IRItem item, Shell shell) {
		if (item == null) return;
		try {
			Shell winShell = buildShell(shell, "Info Function " + item.getNamePackage(), WindowType.INFO, null);
			// info catches only RemoteException, whether it comes from reading the name or from
			// building the view.
			new FunctionInfoView(winShell, projectGUI, (IRFunctionHandler) item);
			winShell.open();
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Function", "Starting the info of the function " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	/** The templates of a machine, to choose the one of a new function */
	private static class TemplatesSource implements IItemsSource {
		private IRMachine machine;

		TemplatesSource(IRMachine machine) {
			this.machine = machine;
		}

		public ItemType getItemType() {
			return ItemType.TEMPLATE;
		}

		public IRItem[] getItems() throws ItemSourceException {
			try {
				List<? extends IRTemplate> templates = machine.getTemplates();
				// The list is turned into an array of the wider IRItem type that IItemsSource
				// returns.
				return templates.toArray(new IRItem[templates.size()]);
			} catch (RemoteException e) {
				// A remote failure is wrapped in the source's own checked exception, which
				// chooseTemplate reports in a message box.
				throw new ItemSourceException("Reading the templates of the machine got", e);
			}
		}

		/** The templates hardly change while one is chosen, so the changes are not followed */
		public void setChangedListener(IItemsSourceListener listener) {
		}
	}
}
