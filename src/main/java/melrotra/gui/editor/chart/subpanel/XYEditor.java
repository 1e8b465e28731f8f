/*
 * Shows the series of an XY chart in a four-column table and lets the user add, edit, remove and
 * reorder them. Each change goes through ButtonHandler, which updates lstData and the table
 * together at the same index so that row i always shows series i. The table-button panel and a
 * double-click on a row both call into that handler. setXY replaces the whole content, and getXY
 * hands the series back as a new array.
 */
package melrotra.gui.editor.chart.subpanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.LayoutWithButtons;
import melrotra.gui.util.TableResizer;
import melrotra.gui.util.TableRowsUpDown;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Editable, ordered list of the series of an XY chart. lstData and the table rows stay
 * index-aligned.
 */
public class XYEditor extends Composite {
	private Table tblXY;
	/**
	 * Replaced by setXY and changed in place by ButtonHandler, so other code must not keep a
	 * reference to it.
	 */
	private List<IXYData> lstData = new ArrayList<IXYData>();
	private ProjectGUI projectGUI;
	private ButtonHandler buttonHandler = new ButtonHandler();

	public XYEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI();
	}

	private void buildGUI() {
		tblXY = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		tblXY.setLinesVisible(true);
		tblXY.setHeaderVisible(true);
		new TableColumn(tblXY, SWT.NONE).setText("Name");
		new TableColumn(tblXY, SWT.NONE).setText("X");
		new TableColumn(tblXY, SWT.NONE).setText("Y");
		new TableColumn(tblXY, SWT.NONE).setText("Type");
		TableResizer.keepColumnSizedAs(tblXY, new double[] { 0.2, 0.3, 0.3, 0.2 });

		Composite pnlButtons = TableButtons.setButtons(this, buttonHandler, projectGUI.getMainGUI().getImagePool());
		LayoutWithButtons.layout(this, null, tblXY, pnlButtons, 0, 0);

		// A double-click (default selection) on a row does the same as the edit button.
		tblXY.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				buttonHandler.edit();
			}
		});
	}

	/**
	 * The X column shows the name of the X matrix for matrix-based data; any other data is cast to
	 * NumericXYDataByStep and shown as its start and step.
	 */
	private void setTableRowContent(TableItem item, IXYData data) {
		String x;
		if (data instanceof NumericXYDataByMatrix) {
			x = ((NumericXYDataByMatrix) data).getXNamePackage().toString();
		} else {
			// shown as start;step
			NumericStepInterval step = ((NumericXYDataByStep) data).getStep();
			x = step.getStart() + ";" + step.getStep();
		}
		item.setText(new String[] { data.getName(), x, data.getYNamePackage().toString(), data.getAxisData().getType().toString() });
	}

	public void setXY(IXYData[] data) {
		// Copies into a growable list: Arrays.asList alone is fixed-size and backed by the
		// caller's array, so add and remove would fail or write through to it.
		lstData = new ArrayList<IXYData>(Arrays.asList(data));
		// Clears the old rows first, so that the rows built below line up with the new list from
		// index 0.
		tblXY.removeAll();
		for (IXYData xyData : data) {
			setTableRowContent(new TableItem(tblXY, SWT.NONE), xyData);
		}
	}

	/**
	 * @throws ChartException if there is no series
	 */
	public IXYData[] getXY() throws ChartException {
		if (lstData.size() == 0) {
			throw new ChartException("The list of XY series is empty");
		}
		return lstData.toArray(new IXYData[lstData.size()]);
	}

	private class ButtonHandler implements TableButtons.ITableButtonsHandler {
		public void edit() {
			int i = tblXY.getSelectionIndex();
			if (i >= 0) {
				IXYData newData = XYDialogHandler.showEdit(getShell(), projectGUI, lstData.get(i));
				lstData.set(i, newData);
				setTableRowContent(tblXY.getItem(i), newData);
			}
		}

		public void remove() {
			int i = tblXY.getSelectionIndex();
			if (i >= 0) {
				// Removing at the same index in both keeps the list and the rows aligned.
				lstData.remove(i);
				tblXY.remove(i);
			}
		}

		public void up() {
			// The index is read before the row moves; with row 2 selected, rows 1 and 2 swap in
			// both. With no selection (-1) or the first row, the list is left as it is.
			int i = tblXY.getSelectionIndex();
			TableRowsUpDown.up(tblXY);
			if (i > 0) {
				Collections.swap(lstData, i - 1, i);
			}
		}

		public void down() {
			int i = tblXY.getSelectionIndex();
			TableRowsUpDown.down(tblXY);
			// With three rows and row 2 selected, nothing swaps, because the last row cannot move
			// down.
			if (i >= 0 && i < lstData.size() - 1) {
				Collections.swap(lstData, i, i + 1);
			}
		}

		public void add() {
			IXYData data = XYDialogHandler.showNew(getShell(), projectGUI);
			// A null from the dialog means no series was made, so neither the list nor the table
			// changes.
			if (data != null) {
				lstData.add(data);
				setTableRowContent(new TableItem(tblXY, SWT.NONE), data);
			}
		}
	}
}
