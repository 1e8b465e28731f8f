package melrotra.gui.editor.script;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.util.SWTUtils;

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
import org.eclipse.swt.widgets.ToolBar;

/**
 * A side list of the script: a title with an Add button over a table. A double click or the first
 * entry of the row menu opens the selected row, the second entry removes it.
 */
abstract class ScriptTableList extends Composite {
	protected LocalMachineGUI machineGUI;
	protected Table table;

	/**
	 * @param openText the text of the menu entry opening a row
	 */
	ScriptTableList(Composite parent, String title, String[] columns, final String openText, LocalMachineGUI machineGUI) {
		super(parent, SWT.NONE);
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
				open();
			}
		});
		ScriptSideList.buildTableMenu(table, new ScriptSideList.IRowMenuBuilder() {
			private MenuItem itemOpen;
			private MenuItem itemRemove;

			public Menu buildRowMenu() {
				Menu menu = new Menu(table);
				itemOpen = SWTUtils.addPushMenu(menu, openText, null, false, new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						open();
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
				itemOpen.setEnabled(enable);
				itemRemove.setEnabled(enable);
			}
		});
	}

	/** Asks the user for a row and adds it */
	protected abstract void add();

	/** Opens the selected row */
	protected abstract void open();

	/** Removes the selected row */
	protected abstract void remove();

	/** Fits the columns to their texts */
	protected void packColumns() {
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}
}
