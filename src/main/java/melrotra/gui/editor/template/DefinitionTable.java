package melrotra.gui.editor.template;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;

/**
 * A table of definitions of a template (parameters or matrix slots), in their order, with the
 * buttons to add, edit, remove and move them. Double-click edits a row. The names are unique.
 */
abstract class DefinitionTable<T> extends Composite {
	private Table table;
	private List<T> rows = new ArrayList<T>();

	DefinitionTable(Composite parent, String[] columns, IImagePool pool) {
		super(parent, SWT.NONE);
		setLayout(SWTUtils.zeroMargin(new GridLayout()));
		ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Add", pool.getImage("new"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				add();
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Edit", pool.getImage("edit"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				edit();
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Remove", pool.getImage("remove"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				remove();
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Up", pool.getImage("up"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				move(-1);
			}
		});
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Down", pool.getImage("down"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				move(1);
			}
		});
		table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		for (String column : columns) {
			new TableColumn(table, SWT.NONE).setText(column);
		}
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				edit();
			}
		});
		refresh(-1);
	}

	/** Shows the dialog that edits a row; initial is null for a new row. Null on cancel */
	protected abstract T editRow(T initial);

	/** The texts of the row in the columns; the first one is its name */
	protected abstract String[] rowTexts(T row);

	void setRows(T[] values) {
		rows.clear();
		for (T value : values) {
			rows.add(value);
		}
		refresh(-1);
	}

	List<T> getRows() {
		return rows;
	}

	private void refresh(int selected) {
		table.removeAll();
		for (T row : rows) {
			new TableItem(table, SWT.NONE).setText(rowTexts(row));
		}
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
		if (selected >= 0) {
			table.setSelection(selected);
		}
	}

	/** True, after telling the user, if another row than the index has the name of the row */
	private boolean nameIsTaken(T row, int index) {
		String name = rowTexts(row)[0];
		for (int i = 0; i < rows.size(); i++) {
			if (i != index && rowTexts(rows.get(i))[0].equals(name)) {
				MessageBoxHandler.show(getShell(), SWT.ICON_ERROR | SWT.OK, "Template editor", "The name " + name + " is already used");
				return true;
			}
		}
		return false;
	}

	private void add() {
		T row = editRow(null);
		if (row != null && !nameIsTaken(row, -1)) {
			rows.add(row);
			refresh(rows.size() - 1);
		}
	}

	private void edit() {
		int index = table.getSelectionIndex();
		if (index < 0) return;
		T row = editRow(rows.get(index));
		if (row != null && !nameIsTaken(row, index)) {
			rows.set(index, row);
			refresh(index);
		}
	}

	private void remove() {
		int index = table.getSelectionIndex();
		if (index < 0) return;
		rows.remove(index);
		refresh(Math.min(index, rows.size() - 1));
	}

	private void move(int delta) {
		int index = table.getSelectionIndex();
		if (index < 0 || index + delta < 0 || index + delta >= rows.size()) return;
		rows.add(index + delta, rows.remove(index));
		refresh(index + delta);
	}
}
