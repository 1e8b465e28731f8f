package melrotra.gui.editor.function;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.matrix.IRMatrix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The output matrices of a function, a row for each output slot of the template. The matrix of a
 * row is named: a matrix of the project, or a new one that is made when the function is saved.
 */
public class OutputMatricesTable extends Composite {
	private ProjectGUI projectGUI;
	private OutputMatrixInfo[] arrInfo;
	/** The matrix of each row, null if not named yet */
	private OutputMatrixDefinition[] definitions;
	private Table table;

	public OutputMatricesTable(Composite parent, ProjectGUI projectGUI, OutputMatrixInfo[] arrInfo) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		this.arrInfo = arrInfo;
		this.definitions = new OutputMatrixDefinition[arrInfo.length];
		setLayout(new GridLayout());
		new Label(this, SWT.NONE).setText("Double-click a row to name its matrix, a new one or one of the project");
		table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		for (String title : new String[] { "Name", "Type", "Callback", "Chosen Matrix" }) {
			new TableColumn(table, SWT.NONE).setText(title);
		}
		for (OutputMatrixInfo info : arrInfo) {
			new TableItem(table, SWT.NONE).setText(new String[] { info.getName(), info.getType().name().toLowerCase(), info.isCallback() ? "Yes" : "", "" });
		}
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				name();
			}
		});
		Menu menu = new Menu(table);
		SWTUtils.addPushMenu(menu, "Name the matrix", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				name();
			}
		});
		SWTUtils.addPushMenu(menu, "Choose a matrix of the project", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				choose();
			}
		});
		table.setMenu(menu);
		packColumns();
	}

	private void packColumns() {
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	/** Asks the name and package of the matrix of the selected row */
	private void name() {
		int row = table.getSelectionIndex();
		if (row < 0) return;
		try {
			NameAndPackage initial = definitions[row] != null ? definitions[row].getNamePackage() : new NameAndPackage(arrInfo[row].getName(), "");
			NameAndPackage namePackage = NamePackageDialogHandler.show(getShell(), ItemType.MATRIX, projectGUI.getProject().extractPackages(ItemType.MATRIX),
					initial, projectGUI.getDialogSettings());
			if (namePackage != null) {
				setDefinition(row, new OutputMatrixDefinition(namePackage, arrInfo[row].getType()));
			}
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Function editor", "Naming the output matrix got", e);
		}
	}

	/** Lets the user choose the matrix of the selected row among the project's matrices of its type */
	private void choose() {
		int row = table.getSelectionIndex();
		if (row < 0) return;
		IRMatrix matrix = InputMatricesTable.chooseMatrix(getShell(), projectGUI, arrInfo[row].getType());
		if (matrix != null) {
			try {
				setDefinition(row, new OutputMatrixDefinition(matrix.getNamePackage(), arrInfo[row].getType()));
			} catch (RemoteException e) {
				MessageBoxAndLog.show(getShell(), "Function editor", "Choosing the output matrix got", e);
			}
		}
	}

	private void setDefinition(int row, OutputMatrixDefinition definition) {
		definitions[row] = definition;
		table.getItem(row).setText(3, definition == null ? "" : definition.getNamePackage().toString());
		packColumns();
	}

	/** Shows the matrices in the rows, in their order */
	public void setMatrices(IRMatrix[] arrMatrix) throws RemoteException {
		for (int i = 0; i < arrMatrix.length && i < definitions.length; i++) {
			setDefinition(i, new OutputMatrixDefinition(arrMatrix[i].getNamePackage(), arrMatrix[i].getMatrixType()));
		}
	}

	/** True if every row has its matrix */
	public boolean hasAllMatricesNeeded() {
		for (OutputMatrixDefinition definition : definitions) {
			if (definition == null) {
				return false;
			}
		}
		return true;
	}

	/** The matrices named, in the order of the rows; each is an OutputMatrixDefinition */
	public List<MatrixDefinition> getMatrices() {
		List<MatrixDefinition> result = new ArrayList<MatrixDefinition>();
		for (OutputMatrixDefinition definition : definitions) {
			if (definition != null) {
				result.add(definition);
			}
		}
		return result;
	}
}
