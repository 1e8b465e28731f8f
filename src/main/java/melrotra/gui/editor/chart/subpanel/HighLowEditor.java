/*
 * Shows a chart's high low series as table rows, with buttons and a double click to add, edit,
 * remove and reorder them. Each row i is drawn from lstData.get(i), so every change to the list is
 * made alongside the same change to the table rows. New and edited series come from
 * HighLowDialogHandler. getHighLowData returns the list as an array and rejects an empty one.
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
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByStep;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Editable, ordered list of the series of a high low chart. lstData and the table rows stay
 * index-aligned.
 */
public class HighLowEditor extends Composite {
	private Table tblHighLow;
	/**
	 * Holds the same series, in the same order, as the table rows; indexes taken from the table
	 * selection are used directly on this list.
	 */
	private List<HighLowDataAbstract> lstData = new ArrayList<HighLowDataAbstract>();
	private ProjectGUI projectGUI;
	private ButtonHandler buttonHandler = new ButtonHandler();

	public HighLowEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI();
	}

	private void buildGUI() {
		tblHighLow = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		tblHighLow.setLinesVisible(true);
		tblHighLow.setHeaderVisible(true);
		for (String title : new String[] { "Name", "Time", "High", "Low", "Open", "Close", "Volume" }) {
			new TableColumn(tblHighLow, SWT.NONE).setText(title);
		}
		// The column ratios sum to 1.0: 0.1 for the name, 0.2 for the time, and 0.14 for each of
		// the five vectors.
		TableResizer.keepColumnSizedAs(tblHighLow, new double[] { 0.1, 0.2, 0.14, 0.14, 0.14, 0.14, 0.14 });

		Composite pnlButtons = TableButtons.setButtons(this, buttonHandler, projectGUI.getMainGUI().getImagePool());
		LayoutWithButtons.layout(this, null, tblHighLow, pnlButtons, 0, 0);

		// A default selection of a row, which SWT raises on a double click or Enter, edits that
		// row just as the edit button does.
		tblHighLow.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				buttonHandler.edit();
			}
		});
	}

	/**
	 * The data must be a HighLowDataByStep, and all five vector name-packages must be non-null,
	 * because toString is called on each one.
	 */
	private void setTableRowContent(TableItem item, HighLowDataAbstract data) {
		// the times are shown as from;unit;quantity
		TimeStepInterval step = ((HighLowDataByStep) data).getStep();
		// For example, a start time, unit DAY and quantity 1 give "<time>;DAY;1", using the
		// default toString of each part.
		String time = step.getFrom() + ";" + step.getStepUnit() + ";" + step.getStepQuantity();
		item.setText(new String[] { data.getName(), time, data.getHighNamePackage().toString(), data.getLowNamePackage().toString(),
				data.getOpenNamePackage().toString(), data.getCloseNamePackage().toString(), data.getVolumeNamePackage().toString() });
	}

	public void setHighLowData(HighLowDataAbstract[] data) {
		// Copies the array into a new ArrayList, because the list returned by Arrays.asList cannot
		// grow or shrink, and add and remove below need to change its size.
		lstData = new ArrayList<HighLowDataAbstract>(Arrays.asList(data));
		tblHighLow.removeAll();
		for (HighLowDataAbstract highLowData : data) {
			setTableRowContent(new TableItem(tblHighLow, SWT.NONE), highLowData);
		}
	}

	/**
	 * @throws ChartException if there is no series
	 */
	public HighLowDataAbstract[] getHighLowData() throws ChartException {
		// An empty list is an error rather than an empty array, so a high low chart always keeps
		// at least one series.
		if (lstData.size() == 0) {
			throw new ChartException("The list of High Low series is empty");
		}
		return lstData.toArray(new HighLowDataAbstract[lstData.size()]);
	}

	private class ButtonHandler implements TableButtons.ITableButtonsHandler {
		public void edit() {
			int i = tblHighLow.getSelectionIndex();
			if (i >= 0) {
				// showEdit returns the old series when the dialog is cancelled, so replacing the
				// entry and redrawing the row is harmless in that case.
				HighLowDataAbstract newData = HighLowDialogHandler.showEdit(getShell(), projectGUI, lstData.get(i));
				lstData.set(i, newData);
				setTableRowContent(tblHighLow.getItem(i), newData);
			}
		}

		public void remove() {
			// With no selection, getSelectionIndex returns -1 and nothing is removed; otherwise
			// the list entry and the table row are removed at the same index.
			int i = tblHighLow.getSelectionIndex();
			if (i >= 0) {
				lstData.remove(i);
				tblHighLow.remove(i);
			}
		}

		public void up() {
			// The index is read before TableRowsUpDown moves the row. The list swaps entries i-1
			// and i only when i > 0, so no selection (-1) and the first row (0) leave the list
			// unchanged.
			int i = tblHighLow.getSelectionIndex();
			TableRowsUpDown.up(tblHighLow);
			if (i > 0) {
				Collections.swap(lstData, i - 1, i);
			}
		}

		public void down() {
			// The index is read before the row moves. The list swaps entries i and i+1 only when a
			// row is selected and it is not the last one; for example, with 3 series, i = 2
			// changes nothing.
			int i = tblHighLow.getSelectionIndex();
			TableRowsUpDown.down(tblHighLow);
			if (i >= 0 && i < lstData.size() - 1) {
				Collections.swap(lstData, i, i + 1);
			}
		}

		public void add() {
			// showNew returns null on cancel, and in that case neither the list nor the table
			// changes.
			HighLowDataAbstract data = HighLowDialogHandler.showNew(getShell(), projectGUI);
			if (data != null) {
				lstData.add(data);
				setTableRowContent(new TableItem(tblHighLow, SWT.NONE), data);
			}
		}
	}
}
