package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.type.HighLowChartItemType;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRHighLowItem;

import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.OHLCDataset;

/**
 * The series of a high low chart drawn the same way. The x values are times in milliseconds since
 * 1970 from a start time and a step; the y value is the high value.
 */
public class HighLowDatasetAdapter extends AbstractXYDataset implements IDatasetAdapter, OHLCDataset {
	private static final long serialVersionUID = 1L;
	private HighLowChartItemType itemType;
	private MatrixValues values;
	private List<Series> series = new ArrayList<Series>();

	/** A series: its step and its vectors */
	private static class Series {
		String name;
		TimeStepInterval step;
		int high, low, open, close, volume;
	}

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public HighLowDatasetAdapter(IRHighLowItem[] items, IRProject project, HighLowChartItemType itemType, IMessageView messageView) {
		this.itemType = itemType;
		values = new MatrixValues(project, new Runnable() {
			public void run() {
				fireDatasetChanged();
			}
		});
		try {
			for (IRHighLowItem item : items) {
				Series s = new Series();
				s.name = item.getName();
				s.step = item.getStep();
				s.high = values.add(item.getHigh());
				s.low = values.add(item.getLow());
				s.open = values.add(item.getOpen());
				s.close = values.add(item.getClose());
				s.volume = values.add(item.getVolume());
				series.add(s);
			}
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Reading the series of the high low chart got", e);
		}
	}

	/** How the series are drawn */
	public HighLowChartItemType getItemType() {
		return itemType;
	}

	@Override
	public int getSeriesCount() {
		return series.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Comparable getSeriesKey(int s) {
		return series.get(s).name;
	}

	/** The length of the shortest vector of the series */
	public int getItemCount(int s) {
		Series se = series.get(s);
		int count = Integer.MAX_VALUE;
		for (int index : new int[] { se.high, se.low, se.open, se.close, se.volume }) {
			count = Math.min(count, values.getRowCount(index));
		}
		return count;
	}

	public Number getX(int s, int item) {
		return series.get(s).step.getTimeAt(item);
	}

	public Number getY(int s, int item) {
		return getHigh(s, item);
	}

	public Number getHigh(int s, int item) {
		return getHighValue(s, item);
	}

	public double getHighValue(int s, int item) {
		return values.getDouble(series.get(s).high, item);
	}

	public Number getLow(int s, int item) {
		return getLowValue(s, item);
	}

	public double getLowValue(int s, int item) {
		return values.getDouble(series.get(s).low, item);
	}

	public Number getOpen(int s, int item) {
		return getOpenValue(s, item);
	}

	public double getOpenValue(int s, int item) {
		return values.getDouble(series.get(s).open, item);
	}

	public Number getClose(int s, int item) {
		return getCloseValue(s, item);
	}

	public double getCloseValue(int s, int item) {
		return values.getDouble(series.get(s).close, item);
	}

	public Number getVolume(int s, int item) {
		return getVolumeValue(s, item);
	}

	public double getVolumeValue(int s, int item) {
		return values.getDouble(series.get(s).volume, item);
	}

	public void cleanup() {
		values.cleanup();
	}
}
