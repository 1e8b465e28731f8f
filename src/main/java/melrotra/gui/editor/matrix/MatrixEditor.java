package melrotra.gui.editor.matrix;

import java.rmi.RemoteException;
import java.text.ParseException;

import melrotra.gui.GUIException;
import melrotra.gui.editor.matrix.header.IHeaderWriter;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.events.message.MessageType;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.memory.MatrixMemoryFlyweight;
import melrotra.item.matrix.string.MatrixStringTransformer;
import melrotra.item.project.ProjectException;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.matrix.IRMatrix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The window editing the values of a new or existing matrix: a tool bar (Save, Paste, Row Header,
 * Column Header, Help) over a MatrixEditorPanel. Save puts the matrix in the project and closes
 * the window.
 */
public class MatrixEditor {
	private Shell shell;
	private ProjectGUI projectGUI;
	private NameAndPackage namePackage;
	private boolean isNew;
	private MatrixEditorPanel panel;
	private HelpHelper.HelpHelperForWindow helper;
	private GUIFuture<IRItem> futureResult = new GUIFuture<IRItem>();

	/**
	 * Fills the shell with an editor of a new matrix of the given size, every cell holding the
	 * default value of the type
	 */
	public static MatrixEditor newMatrixEditor(Shell shell, ProjectGUI projectGUI, NameAndPackage namePackage, MatrixType type, IMatrixSize size) throws GUIException {
		MatrixEditor editor = new MatrixEditor(shell, projectGUI, namePackage, type, true);
		// the panel takes the rows first, while X is the number of columns
		editor.panel.buildContentFromSize(size.getMatrixSizeY(), size.getMatrixSizeX());
		return editor;
	}

	/** Fills the shell with an editor of the values of the matrix */
	public static MatrixEditor editMatrixEditor(Shell shell, ProjectGUI projectGUI, IRMatrix matrix) throws GUIException, RemoteException {
		MatrixData data = matrix.buildData();
		MatrixEditor editor = new MatrixEditor(shell, projectGUI, data.getNamePackage(), data.getMatrixType(), false);
		editor.panel.buildContentFromMatrix(data.getValuesAsObjArr());
		return editor;
	}

	private MatrixEditor(Shell shell, ProjectGUI projectGUI, NameAndPackage namePackage, MatrixType type, boolean isNew) throws GUIException {
		this.shell = shell;
		this.projectGUI = projectGUI;
		this.namePackage = namePackage;
		this.isNew = isNew;
		helper = projectGUI.getDialogSettings().getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
		// Esc discards a cell edit; it must not close the window
		SWTUtils.makeShellNotCloseableUsingESC(shell);
		shell.setLayout(new GridLayout());
		buildToolBar();
		panel = new MatrixEditorPanel(shell, projectGUI.getMachineGUI(), type);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		panel.buildGUI();
	}

	private void buildToolBar() {
		IImagePool imagePool = projectGUI.getMainGUI().getImagePool();
		ToolBar toolBar = new ToolBar(shell, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Save", imagePool.getImage("save"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				save();
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Paste", imagePool.getImage("paste"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				panel.pasteFromClipboard();
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Row Header", imagePool.getImage("rowheader"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				useMatrixAsHeader(panel.buildRowHeaderWriter());
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Column Header", imagePool.getImage("columnheader"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				useMatrixAsHeader(panel.buildColumnHeaderWriter());
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Help", imagePool.getImage("help"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				helper.openHelpSWT();
			}
		});
	}

	/** Lets the user choose a matrix of the project and shows its first column as the header */
	private void useMatrixAsHeader(IHeaderWriter writer) {
		IRProject project = projectGUI.getProject();
		try {
			NameAndPackage chosen = ItemChooseDialogHandler.show(shell, new ProjectItemsSource(project, ItemType.MATRIX), null, null, null,
					projectGUI.getDialogSettings(), projectGUI.getMainGUI().getMessageView());
			if (chosen == null) return;
			MatrixData data = project.getMatrix(chosen).buildData();
			writer.writeHeader(MatrixStringTransformer.toStringMatrix(data.getValuesAsObjArr(), MatrixMemoryFlyweight.getAdapter(data.getMatrixType()),
					panel.getMatrixFormat()));
		} catch (ItemSourceException e) {
			MessageBoxAndLog.show(shell, "Matrix Editor", "Choosing the matrix for the header got", e);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell, "Matrix Editor", "Reading the matrix for the header got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Matrix Editor", "Reading the matrix for the header got", e);
		}
	}

	/**
	 * Adds the new matrix to the project or updates the edited one, then closes the window. A value
	 * that is not of the matrix type, or a name already used, keeps the window open.
	 */
	private void save() {
		panel.getLastEditedBeforeSaving();
		Object[] columns;
		try {
			columns = MatrixStringTransformer.fromStringMatrix(panel.getMatrixTableValues(), panel.getMatrixType(), panel.getMatrixFormat());
		} catch (ParseException e) {
			MessageBoxAndLog.show(shell, MessageType.ERROR, "Save Matrix", e.getMessage());
			return;
		}
		IRProject project = projectGUI.getProject();
		try {
			IRItem matrix;
			if (isNew) {
				matrix = project.addMatrix(namePackage, panel.getMatrixType(), columns);
			} else {
				project.updateMatrix(namePackage, columns);
				matrix = project.getMatrix(namePackage);
			}
			// Told once the trees have shown the new matrix: they add it in a queued runnable too.
			final IRItem saved = matrix;
			shell.getDisplay().asyncExec(new Runnable() {
				public void run() {
					futureResult.set(saved);
				}
			});
			shell.close();
		} catch (ProjectException e) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Save Matrix", e.getMessage());
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Save Matrix", "Saving the matrix " + namePackage + " got", e);
		}
	}

	/** Set to the matrix once it is saved */
	public GUIFuture<IRItem> getFutureResult() {
		return futureResult;
	}
}
