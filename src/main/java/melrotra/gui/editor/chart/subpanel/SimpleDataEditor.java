/*
 * Composite that lists SimpleData entries in a three-column table with Add, Edit, Remove, Up and
 * Down buttons. lstData and the table rows are kept parallel, so list index i is table row i.
 * Every handler action updates both sides. Add and Edit go through SimpleDataDialogHandler, and
 * double-clicking a row acts like Edit. getSimpleData hands out the list in row order and rejects
 * an empty list.
 */
package melrotra.gui.editor.chart.subpanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.LayoutWithButtons;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.TableResizer;
import melrotra.gui.util.TableRowsUpDown;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.SimpleData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SimpleDataEditor extends Composite {
	
	private Table tblSimple;
	private ProjectGUI projectGUI;
	/**
	 * Invariant: same length and order as the rows of tblSimple, because every handler indexes
	 * both with the selection index.
	 */
	private List<SimpleData> lstData = new ArrayList<SimpleData>();
	private ButtonHandler buttonHandler = new ButtonHandler();
	
	public SimpleDataEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI();
	}

	private void buildGUI() {
		Composite pnlTable = new Composite(this, SWT.NONE);
		pnlTable.setLayout(new GridLayout());
		tblSimple = new Table (pnlTable, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		tblSimple.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		tblSimple.setLinesVisible(true);
		tblSimple.setHeaderVisible(true);

		new TableColumn(tblSimple, SWT.NONE).setText("Series Name");
		new TableColumn(tblSimple, SWT.NONE).setText("Values");
		new TableColumn(tblSimple, SWT.NONE).setText("Type");

		TableResizer.keepColumnSizedAs(
			tblSimple,
			new double[] {0.4, 0.4, 0.2});
			
		// The table panel goes above the shared button row from TableButtons, with zero passed for
		// both size values.
		LayoutWithButtons.layout(
			this,
			null,
			pnlTable,
			TableButtons.setButtons(this, buttonHandler, projectGUI.getMainGUI().getImagePool()),
			0,
			0);
		
		tblSimple.addSelectionListener(new SelectionAdapter () {
			public void widgetDefaultSelected(SelectionEvent e) {
				buttonHandler.edit();
			}
		});
	} 

	/**
	 * Throws ChartException when no entry exists; otherwise returns the entries as a new array in
	 * table order.
	 */
	public SimpleData[] getSimpleData() throws ChartException {
		if (lstData.size() == 0)
			throw new ChartException("No value matrix was entered");

		return lstData.toArray(new SimpleData[lstData.size()]);
	}
	
	private void addToTable(SimpleData data) throws ChartException {
		TableItem item = new TableItem(tblSimple, SWT.NONE);
		updateTableRow(item, data);
	}

	/**
	 * Columns in order: series name, the values matrix's name and package, and the axis data type.
	 */
	private void updateTableRow(TableItem item, SimpleData data) {
		item.setText(new String[] {
			data.getSeriesName(),
			data.getValuesNamePackage().toString(),
			data.getAxisData().getType().toString()
		});
	}

	public void setSimpleData(SimpleData[] sd) throws ChartException {
		// The array is copied into a fresh ArrayList, because Arrays.asList alone is fixed-size
		// and would make add and remove fail.
		lstData = new ArrayList<SimpleData>(Arrays.asList(sd));
		tblSimple.removeAll();
		for (Iterator<SimpleData> i = lstData.iterator(); i.hasNext();)
			addToTable(i.next());
	}

	private class ButtonHandler implements TableButtons.ITableButtonsHandler {
		ButtonHandler() {}
		
		/**
		 * showEdit returns the same object after a cancel, so the set and the row refresh then
		 * simply rewrite the unchanged entry.
		 */
		public void edit() {
			int index = tblSimple.getSelectionIndex();
			if (index >= 0) {
				SimpleData data = lstData.get(index);
				data = SimpleDataDialogHandler.showEdit(getShell(), projectGUI, data);
				lstData.set(index, data);
				updateTableRow(tblSimple.getItem(index), data);
			}
		}

		/**
		 * The same index is removed from the list and from the table to keep them aligned.
		 */
		public void remove() {
			int index = tblSimple.getSelectionIndex();
			if (index >= 0) {
				lstData.remove(index);
				tblSimple.remove(index);
			}
		}
		
		/**
		 * The index is read before TableRowsUpDown moves the row, and the list is swapped to
		 * match. For example, selection 2 swaps list entries 1 and 2. At 0 or with no selection
		 * (-1) nothing is swapped.
		 */
		public void up() {
			int index = tblSimple.getSelectionIndex();
			TableRowsUpDown.up(tblSimple);
			if (index > 0)
				Collections.swap(lstData, index - 1, index);
		}
		
		public void down() {
			int index = tblSimple.getSelectionIndex();
			TableRowsUpDown.down(tblSimple);
			// No swap for no selection or for the last row; with 4 entries, index 3 fails the
			// check index < 3.
			if (index >= 0 && index < lstData.size() - 1)
				Collections.swap(lstData, index, index + 1);
		}
		
		public void add() {
			// A null result means the dialog ended without building an entry, and then nothing is
			// added.
			SimpleData data = SimpleDataDialogHandler.showNew(getShell(), projectGUI);
			if (data != null) {
				lstData.add(data);
				try {
					addToTable(data);
				} catch (ChartException e) {
					MessageBoxAndLog.show(getShell(), "Category Editor", "Adding the category data " + data + " to the GUI table got", e);
				}
			}
		}
	}
}
