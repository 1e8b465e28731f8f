package melrotra.gui.editor.script;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.ProjectException;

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
 * A side list of matrices of the script, in their order, kept in the script project. Add is the
 * subclass's; a row is viewed (double-click or menu) or removed (menu).
 */
abstract class ScriptMatrixList extends Composite {
	protected ScriptProject scriptProject;
	protected LocalMachineGUI machineGUI;
	private List<Matrix> matrices = new ArrayList<Matrix>();
	private Table table;

	ScriptMatrixList(Composite parent, String title, String[] columns, ScriptProject scriptProject, LocalMachineGUI machineGUI) {
		super(parent, SWT.NONE);
		this.scriptProject = scriptProject;
		this.machineGUI = machineGUI;
		setLayout(SWTUtils.zeroMargin(new GridLayout()));
		ToolBar toolBar = ScriptSideList.buildTop(this, title);
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Add", machineGUI.getMainGUI().getImagePool().getImage("new"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				add();
			}
		});
		table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		for (String column : columns) {
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setText(column);
			tableColumn.pack();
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

	/** Asks the user for a matrix and adds it */
	protected abstract void add();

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
