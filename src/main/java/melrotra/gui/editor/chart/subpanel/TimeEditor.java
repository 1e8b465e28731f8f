/*
 * Edits the ordered list of a chart's time series as a table with one row per series. lstData and
 * the table rows are kept in step, so row i always shows lstData entry i, and each button action
 * changes both at the same index. Adding and editing go through TimeDialogHandler, and getTimeData
 * returns the list as an array but refuses an empty one.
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
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TimeEditor extends Composite {
	private Table tblTime;
	/**
	 * Matches the table rows by index, and setTimeData replaces it as a whole.
	 */
	private List<ITimeData> lstData = new ArrayList<ITimeData>();
	private ProjectGUI projectGUI;
	private ButtonHandler buttonHandler = new ButtonHandler();
	
	public TimeEditor(Composite content, ProjectGUI projectGUI) {
		super(content, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI();
	}
	
	private void buildGUI() {
		tblTime = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		tblTime.setLinesVisible(true);
		tblTime.setHeaderVisible(true);
		
		TableColumn tcName = new TableColumn(tblTime, SWT.NONE);
		tcName.setText("Name");
		
		TableColumn tcX = new TableColumn(tblTime, SWT.NONE);
		tcX.setText("X");

		TableColumn tcY = new TableColumn(tblTime, SWT.NONE);
		tcY.setText("Y");
		
		TableColumn tcType = new TableColumn(tblTime, SWT.NONE);
		tcType.setText("Type");

		// The relative widths 0.2, 0.3, 0.3 and 0.2 belong to the Name, X, Y and Type columns.
		TableResizer.keepColumnSizedAs(tblTime, new double[] {0.2, 0.3, 0.3, 0.2});
		
		Composite pnlButtons = TableButtons.setButtons(this, buttonHandler, projectGUI.getMainGUI().getImagePool());
		LayoutWithButtons.layout(this, null, tblTime, pnlButtons, 0, 0);
				
		// A double-click or Enter on a row (default selection) runs the same edit as the edit
		// button.
		tblTime.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent o) {
				buttonHandler.edit();
			}
		});
	}
	
	private void setTableRowContent(TableItem tiTime, ITimeData data) {
		// A matrix series shows the X matrix's name and package. A step series shows its start,
		// unit and quantity joined by semicolons.
		if (data instanceof TimeDataByMatrix) {
			TimeDataByMatrix dataByMatrix = (TimeDataByMatrix) data;
			tiTime.setText(new String[] {
				dataByMatrix.getName(), 
				dataByMatrix.getXNamePackage().toString(), 
				dataByMatrix.getYNamePackage().toString(), 
				dataByMatrix.getAxisData().getType().toString()
			});
		} else {
			TimeDataByStep dataByStep = (TimeDataByStep) data;
			TimeStepInterval step = dataByStep.getStep(); 
			String x =	step.getFrom() + ";" + step.getStepUnit() + ";" + step.getStepQuantity();
			tiTime.setText(new String[] {
				dataByStep.getName(), 
				x, 
				dataByStep.getYNamePackage().toString(), 
				dataByStep.getAxisData().getType().toString()
			});
		}
	}
	
	private void addToTable(ITimeData data) {
		TableItem tiTime = new TableItem(tblTime, SWT.NONE);
		setTableRowContent(tiTime, data);
	}
	
	public void setTimeData(ITimeData[] data) {
		// The copy goes into a new ArrayList because Arrays.asList is fixed-size, while add and
		// remove change the list's length.
		lstData = new ArrayList<ITimeData>(Arrays.asList(data));
		tblTime.removeAll();
		for (ITimeData timeData : data) { 
			addToTable(timeData);
		}
	}
	
	public ITimeData[] getTimeData() throws ChartException {
		// The caller gets a ChartException instead of an empty array.
		if (lstData.size() == 0) {
			throw new ChartException("The list of Time-series is empty");
		}
		return lstData.toArray(new ITimeData[lstData.size()]);
	}
	
	private class ButtonHandler implements TableButtons.ITableButtonsHandler {
		@Override
		public void edit() {
			int i = tblTime.getSelectionIndex();
			if (i >= 0) {
				ITimeData curData = lstData.get(i);
				ITimeData newData = TimeDialogHandler.showEdit(getShell(), projectGUI, curData);
				// On cancel, showEdit returns the old data, so writing it back leaves the row
				// unchanged.
				if (newData != null) {
					lstData.set(i, newData);
					TableItem tiInfo = tblTime.getItem(i);
					setTableRowContent(tiInfo, newData);
				}
			}
		}
		
		@Override
		public void remove() {
			int i = tblTime.getSelectionIndex();
			if (i >= 0) {
				lstData.remove(i);
				tblTime.remove(i);
			}
		}
		
		@Override
		public void up() {
			// The list swap uses the selection read before the row move. For example, with index 2
			// selected, entries 1 and 2 trade places, while the top row (0) or no selection (-1)
			// swaps nothing.
			int i = tblTime.getSelectionIndex();
			TableRowsUpDown.up(tblTime);
			if (i > 0) {
				Collections.swap(lstData, i-1, i);
			}
		}
		
		@Override
		public void down() {
			// For example, with three rows, index 1 swaps entries 1 and 2, while index 2 (the last
			// row) or -1 swaps nothing.
			int i = tblTime.getSelectionIndex();
			TableRowsUpDown.down(tblTime);
			if (i >= 0 && i < lstData.size()-1) {
				Collections.swap(lstData, i, i+1);
			}
		}
		
		@Override
		public void add() {
			ITimeData data = TimeDialogHandler.showNew(getShell(), projectGUI);
			if (data != null) {
				// The new series goes at the end of both the list and the table, which keeps their
				// indexes aligned.
				lstData.add(data);
				addToTable(data);
			}
		}
	}
}
