/*
 * Shows the sections of a pie chart from two of its matrices: the section names come from the keys
 * matrix and the numbers from the values matrix. Both are read and followed through one
 * MatrixValues, whose change action fires a dataset change so the chart redraws. cleanup stops
 * following them.
 */
package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.remote.ri.chart.IRPieChart;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.data.general.AbstractDataset;
import org.jfree.data.general.PieDataset;

/**
 * The sections of a pie chart: the names from its text vector, the values from its numeric vector
 */
public class PieDatasetAdapter extends AbstractDataset implements IDatasetAdapter, PieDataset {
	private static final long serialVersionUID = 1L;
	private IRPieChart chart;
	private MatrixValues values;
	private int keysIndex = -1;
	private int valuesIndex = -1;

	/**
	 * A chart that cannot be read gives no section; the error goes to the message view
	 */
	public PieDatasetAdapter(IRPieChart chart, IMessageView messageView) {
		this.chart = chart;
		// The chart is the remote reference, so the listeners are exported when the chart lives on
		// a server.
		values = new MatrixValues(chart, new Runnable() {
			public void run() {
				fireDatasetChanged();
			}
		});
		try {
			int keys = values.add(chart.getKeys());
			valuesIndex = values.add(chart.getValues());
			// keysIndex is set only after both reads succeed. If either read fails, it stays -1
			// and the chart shows no section.
			keysIndex = keys;
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Reading the pie chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	public IRPieChart getChart() {
		return chart;
	}

	public int getItemCount() {
		if (keysIndex < 0) {
			return 0;
		}
		// The shorter matrix decides the count: 5 names and 3 values give 3 sections.
		return Math.min(values.getRowCount(keysIndex), values.getRowCount(valuesIndex));
	}

	@SuppressWarnings("rawtypes")
	public Comparable getKey(int item) {
		return (String) values.getValue(keysIndex, item);
	}

	@SuppressWarnings("rawtypes")
	public List getKeys() {
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < getItemCount(); i++) {
			keys.add((String) getKey(i));
		}
		return keys;
	}

	@SuppressWarnings("rawtypes")
	public int getIndex(Comparable key) {
		// Scans a freshly rebuilt key list, so a repeated name finds its first section.
		return getKeys().indexOf(key);
	}

	public Number getValue(int item) {
		return values.getDouble(valuesIndex, item);
	}

	@SuppressWarnings("rawtypes")
	public Number getValue(Comparable key) {
		int index = getIndex(key);
		return index < 0 ? null : getValue(index);
	}

	public void cleanup() {
		values.cleanup();
	}
}
