package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRCategoryItem;
import melrotra.remote.ri.chart.item.IRSimpleItem;

import org.jfree.data.general.AbstractDataset;
import org.jfree.data.category.CategoryDataset;

/**
 * The series of a category chart drawn the same way: one row per series, one column per category.
 * Series i takes its values from its numeric vector; the categories are as many as the longest
 * vector has values.
 */
public class CategoryDatasetAdapter extends AbstractDataset implements IDatasetAdapter, CategoryDataset {
	private static final long serialVersionUID = 1L;
	private IRCategoryItem category;
	private AxisData axisData;
	private IMessageView messageView;
	private MatrixValues values;
	private List<String> rowKeys = new ArrayList<String>();
	private List<Integer> rowIndexes = new ArrayList<Integer>();
	private List<String> columnKeys = new ArrayList<String>();

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public CategoryDatasetAdapter(IRSimpleItem[] series, IRCategoryItem category, IRProject project, AxisData axisData, IMessageView messageView) {
		this.category = category;
		this.axisData = axisData;
		this.messageView = messageView;
		values = new MatrixValues(project, new Runnable() {
			public void run() {
				updateColumnKeys();
				fireDatasetChanged();
			}
		});
		try {
			for (IRSimpleItem item : series) {
				String name = item.getSeriesName();
				rowIndexes.add(values.add(item.getValues()));
				rowKeys.add(name);
			}
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Reading the series of the category chart got", e);
		}
		updateColumnKeys();
	}

	/** Names the categories after the number of values changed */
	private void updateColumnKeys() {
		int count = 0;
		for (int index : rowIndexes) {
			count = Math.max(count, values.getRowCount(index));
		}
		try {
			columnKeys = new ArrayList<String>(Arrays.asList(category.buildLabels(count)));
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Naming the categories of the category chart got", e);
		}
	}

	/** How the series are drawn */
	public AxisData getAxisData() {
		return axisData;
	}

	@SuppressWarnings("rawtypes")
	public Comparable getRowKey(int row) {
		return rowKeys.get(row);
	}

	@SuppressWarnings("rawtypes")
	public int getRowIndex(Comparable key) {
		return rowKeys.indexOf(key);
	}

	@SuppressWarnings("rawtypes")
	public List getRowKeys() {
		return rowKeys;
	}

	@SuppressWarnings("rawtypes")
	public Comparable getColumnKey(int column) {
		return columnKeys.get(column);
	}

	@SuppressWarnings("rawtypes")
	public int getColumnIndex(Comparable key) {
		return columnKeys.indexOf(key);
	}

	@SuppressWarnings("rawtypes")
	public List getColumnKeys() {
		return columnKeys;
	}

	@SuppressWarnings("rawtypes")
	public Number getValue(Comparable rowKey, Comparable columnKey) {
		return getValue(getRowIndex(rowKey), getColumnIndex(columnKey));
	}

	public int getRowCount() {
		return rowKeys.size();
	}

	public int getColumnCount() {
		return columnKeys.size();
	}

	/** The value of the series in the category, null if its vector is shorter */
	public Number getValue(int row, int column) {
		int index = rowIndexes.get(row);
		if (column >= values.getRowCount(index)) {
			return null;
		}
		return values.getDouble(index, column);
	}

	public void cleanup() {
		values.cleanup();
	}
}
