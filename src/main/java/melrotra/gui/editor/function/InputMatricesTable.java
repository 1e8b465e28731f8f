package melrotra.gui.editor.function;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.action.ActionFactory;
import melrotra.gui.action.IAction;
import melrotra.gui.action.IAddAction;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.filter.MatrixFilterByType;
import melrotra.item.project.ProjectException;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.matrix.IRMatrix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The input matrices of a function, a row for each matrix slot of the template; the matrix of a
 * row is chosen among the project's matrices of its type. More rows like the last slot can be
 * added, for the templates that read any number of matrices.
 */
public class InputMatricesTable extends Composite {
	private ProjectGUI projectGUI;
	private InputMatrixInfo[] arrInfo;
	/** The matrix of each row, null if not chosen yet */
	private List<IRMatrix> matrices = new ArrayList<IRMatrix>();
	private Table table;

	public InputMatricesTable(Composite parent, ProjectGUI projectGUI, InputMatrixInfo[] arrInfo) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		this.arrInfo = arrInfo;
		setLayout(new GridLayout());
		new Label(this, SWT.NONE).setText("Double-click a row to choose its matrix");
		table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		for (String title : new String[] { "Name", "Type", "Chosen Matrix" }) {
			new TableColumn(table, SWT.NONE).setText(title);
		}
		for (int i = 0; i < arrInfo.length; i++) {
			addRow();
		}
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				choose();
			}
		});
		buildMenu();
		packColumns();
	}

	private void buildMenu() {
		Menu menu = new Menu(table);
		SWTUtils.addPushMenu(menu, "Choose matrix", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				choose();
			}
		});
		SWTUtils.addPushMenu(menu, "Add a matrix like the last one", null, arrInfo.length > 0, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addRow();
				packColumns();
			}
		});
		SWTUtils.addPushMenu(menu, "Remove an added matrix", null, arrInfo.length > 0, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = table.getSelectionIndex();
				if (index >= arrInfo.length) {
					matrices.remove(index);
					table.remove(index);
				}
			}
		});
		table.setMenu(menu);
	}

	/** The slot of the row; rows past the template's slots are like its last one */
	private InputMatrixInfo getInfo(int row) {
		return arrInfo[Math.min(row, arrInfo.length - 1)];
	}

	private void addRow() {
		InputMatrixInfo info = getInfo(matrices.size());
		matrices.add(null);
		new TableItem(table, SWT.NONE).setText(new String[] { info.getName(), info.getType().name().toLowerCase(), "" });
	}

	private void packColumns() {
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	private void choose() {
		int row = table.getSelectionIndex();
		if (row < 0) return;
		IRMatrix matrix = chooseMatrix(getShell(), projectGUI, getInfo(row).getType());
		if (matrix != null) {
			setMatrix(row, matrix);
		}
	}

	/** Lets the user choose a matrix of the type in the project; null if none is chosen */
	static IRMatrix chooseMatrix(Shell shell, ProjectGUI projectGUI, MatrixType type) {
		try {
			IAction action = ActionFactory.buildAction(ItemType.MATRIX, projectGUI);
			NameAndPackage chosen = ItemChooseDialogHandler.show(shell, new ProjectItemsSource(projectGUI.getProject(), ItemType.MATRIX),
					new MatrixFilterByType(type), null, action instanceof IAddAction ? (IAddAction) action : null, projectGUI.getDialogSettings(),
					projectGUI.getMainGUI().getMessageView());
			return chosen == null ? null : projectGUI.getProject().getMatrix(chosen);
		} catch (ItemSourceException e) {
			MessageBoxAndLog.show(shell, "Function editor", "Choosing a matrix got", e);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell, "Function editor", "Choosing a matrix got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Function editor", "Choosing a matrix got", e);
		}
		return null;
	}

	private void setMatrix(int row, IRMatrix matrix) {
		matrices.set(row, matrix);
		try {
			table.getItem(row).setText(2, matrix == null ? "" : matrix.getNamePackage().toString());
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Function editor", "Showing the chosen matrix got", e);
		}
		packColumns();
	}

	/**
	 * Shows the matrices in the rows, in their order; rows are added for the matrices past the
	 * template's slots. A null matrix leaves its row empty.
	 */
	public void setMatrices(IRMatrix[] arrMatrix) {
		for (int i = 0; i < arrMatrix.length; i++) {
			if (i >= matrices.size()) {
				addRow();
			}
			setMatrix(i, arrMatrix[i]);
		}
	}

	/** True if every row has its matrix */
	public boolean hasAllMatricesNeeded() {
		return !matrices.contains(null);
	}

	/** The chosen matrices, in the order of the rows */
	public IRMatrix[] getMatrices() {
		List<IRMatrix> result = new ArrayList<IRMatrix>();
		for (IRMatrix matrix : matrices) {
			if (matrix != null) {
				result.add(matrix);
			}
		}
		return result.toArray(new IRMatrix[result.size()]);
	}
}
