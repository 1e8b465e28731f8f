package melrotra.gui.editor.script;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.project.ProjectException;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRProject;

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
 * The input matrices of the script, in their order: copies of matrices of the project in front
 */
public class InputMatrixList extends Composite {
	private ScriptProject scriptProject;
	private LocalMachineGUI machineGUI;
	private List<Matrix> matrices = new ArrayList<Matrix>();
	private Table table;

	public InputMatrixList(Composite parent, ScriptProject scriptProject, LocalMachineGUI machineGUI) {
		super(parent, SWT.NONE);
		this.scriptProject = scriptProject;
		this.machineGUI = machineGUI;
		setLayout(SWTUtils.zeroMargin(new GridLayout()));
		ToolBar toolBar = ScriptSideList.buildTop(this, "Input Matrices");
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Add", machineGUI.getMainGUI().getImagePool().getImage("new"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				add();
			}
		});
		table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		for (String column : new String[] { "Matrix", "Type", "Size" }) {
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

	/** The matrices the script reads, in the order of the list */
	public Matrix[] getInputMatrices() {
		return matrices.toArray(new Matrix[matrices.size()]);
	}

	/** Adds a copy of a matrix chosen in the project in front */
	private void add() {
		ProjectGUI projectGUI = machineGUI.getCurrentProjectTab();
		if (projectGUI == null) {
			MessageBoxHandler.show(getShell(), SWT.ICON_WARNING | SWT.OK, "Input Matrices", "Please open the project that holds the input matrices");
			return;
		}
		IRProject project = projectGUI.getProject();
		try {
			NameAndPackage namePackage = ItemChooseDialogHandler.show(getShell(), new ProjectItemsSource(project, ItemType.MATRIX),
					null, null, null, machineGUI.getDialogSettings(), machineGUI.getMainGUI().getMessageView());
			if (namePackage == null) {
				return;
			}
			if (scriptProject.getMatrix(namePackage) != null) {
				MessageBoxHandler.show(getShell(), SWT.ICON_WARNING | SWT.OK, "Input Matrices", "The script already has a matrix " + namePackage);
				return;
			}
			MatrixData data = project.getMatrix(namePackage).buildData();
			Object[] columns = data.getValuesAsObjArr();
			Object[] copy = new Object[columns.length];
			for (int x = 0; x < columns.length; x++) {
				copy[x] = Array.newInstance(columns[x].getClass().getComponentType(), data.getSizeY());
				System.arraycopy(columns[x], 0, copy[x], 0, data.getSizeY());
			}
			Matrix matrix = new Matrix(namePackage, data.getMatrixType(), copy);
			scriptProject.addMatrix(matrix);
			matrices.add(matrix);
			new TableItem(table, SWT.NONE).setText(new String[] { namePackage.toString(), data.getMatrixType().name(),
					data.getSizeX() + "x" + data.getSizeY() });
			for (TableColumn column : table.getColumns()) {
				column.pack();
			}
		} catch (ItemSourceException e) {
			MessageBoxAndLog.show(getShell(), "Input Matrices", "Choosing an input matrix got", e);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(getShell(), "Input Matrices", "Reading the input matrix got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Input Matrices", "Reading the input matrix got", e);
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
