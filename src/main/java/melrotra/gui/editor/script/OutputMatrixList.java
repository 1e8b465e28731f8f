package melrotra.gui.editor.script;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.type.MatrixTypeDialog;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.ProjectException;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The output matrices of the script, in their order: empty matrices that the script fills
 */
public class OutputMatrixList extends Composite {
	private static final Pattern NAME = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*");
	private ScriptProject scriptProject;
	private LocalMachineGUI machineGUI;
	private List<Matrix> matrices = new ArrayList<Matrix>();
	private Table table;

	public OutputMatrixList(Composite parent, ScriptProject scriptProject, LocalMachineGUI machineGUI) {
		super(parent, SWT.NONE);
		this.scriptProject = scriptProject;
		this.machineGUI = machineGUI;
		setLayout(SWTUtils.zeroMargin(new GridLayout()));
		ToolBar toolBar = ScriptSideList.buildTop(this, "Output Matrices");
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Add", machineGUI.getMainGUI().getImagePool().getImage("new"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				add();
			}
		});
		table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		for (String column : new String[] { "Matrix", "Type" }) {
			new TableColumn(table, SWT.NONE).setText(column);
		}
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				view();
			}
		});
		ScriptSideList.buildTableMenu(table, new ScriptSideList.IRowMenuBuilder() {
			private MenuItem itemView;
			private MenuItem itemRemove;

			public Menu buildRowMenu() {
				Menu menu = new Menu(table);
				itemView = SWTUtils.addPushMenu(menu, "View", null, false, new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						view();
					}
				});
				itemRemove = SWTUtils.addPushMenu(menu, "Remove", null, false, new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						remove();
					}
				});
				return menu;
			}

			public void enableRowMenu(boolean enable) {
				itemView.setEnabled(enable);
				itemRemove.setEnabled(enable);
			}
		});
	}

	/** The matrices the script writes, in the order of the list */
	public Matrix[] getOutputMatrices() {
		return matrices.toArray(new Matrix[matrices.size()]);
	}

	/** Adds an empty matrix of the name and type the user gives */
	private void add() {
		String name = InputDialogHandler.input(getShell(), "Output Matrix", "Name", "The name of the new output matrix",
				NAME, machineGUI.getDialogSettings());
		if (name == null) {
			return;
		}
		NameAndPackage namePackage = new NameAndPackage(name, "");
		try {
			if (scriptProject.getMatrix(namePackage) != null) {
				MessageBoxHandler.show(getShell(), SWT.ICON_WARNING | SWT.OK, "Output Matrices", "The script already has a matrix " + namePackage);
				return;
			}
		} catch (ProjectException e) {
			MessageBoxAndLog.show(getShell(), "Output Matrices", "Adding the output matrix got", e);
			return;
		}
		MatrixType type = MatrixTypeDialog.show(getShell(), "Type of the output matrix", MatrixType.NUMERIC, machineGUI.getDialogSettings());
		if (type == null) {
			return;
		}
		Matrix matrix = new Matrix(namePackage, type, 0, 0);
		scriptProject.addMatrix(matrix);
		matrices.add(matrix);
		new TableItem(table, SWT.NONE).setText(new String[] { name, type.name() });
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	private void view() {
		int index = table.getSelectionIndex();
		if (index >= 0) {
			ScriptSideList.viewMatrix(getShell(), matrices.get(index), machineGUI.getMainGUI());
		}
	}

	private void remove() {
		int index = table.getSelectionIndex();
		if (index >= 0) {
			scriptProject.removeMatrix(matrices.remove(index).getNamePackage());
			table.remove(index);
		}
	}
}
