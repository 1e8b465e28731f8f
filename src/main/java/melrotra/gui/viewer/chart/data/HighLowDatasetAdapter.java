package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.type.HighLowChartItemType;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRHighLowItem;

import org.jfree.data.xy.OHLCDataset;

/**
 * The series of a high low chart drawn the same way. The x values are times in milliseconds since
 * 1970 from a start time and a step; the y value is the high value.
 */
public class HighLowDatasetAdapter extends SeriesDatasetAdapter<IRHighLowItem, TimeStepInterval> implements OHLCDataset {
	private static final long serialVersionUID = 1L;
	/** The positions of the vectors of a series */
	private static final int HIGH = 0, LOW = 1, OPEN = 2, CLOSE = 3, VOLUME = 4;
	private HighLowChartItemType itemType;

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public HighLowDatasetAdapter(IRHighLowItem[] items, IRProject project, HighLowChartItemType itemType, IMessageView messageView) {
		super(items, project, "high low", messageView);
		this.itemType = itemType;
	}

	@Override
	protected void readSeries(IRHighLowItem item) throws RemoteException {
		addSeries(item.getName(), item.getStep(), item.getHigh(), item.getLow(), item.getOpen(), item.getClose(), item.getVolume());
	}

	/** How the series are drawn */
	public HighLowChartItemType getItemType() {
		return itemType;
	}

	public Number getX(int s, int item) {
		return getStep(s).getTimeAt(item);
	}

	public Number getY(int s, int item) {
		return getHigh(s, item);
	}

	public Number getHigh(int s, int item) {
		return getHighValue(s, item);
	}

	public double getHighValue(int s, int item) {
		return getDouble(s, HIGH, item);
	}

	public Number getLow(int s, int item) {
		return getLowValue(s, item);
	}

	public double getLowValue(int s, int item) {
		return getDouble(s, LOW, item);
	}

	public Number getOpen(int s, int item) {
		return getOpenValue(s, item);
	}

	public double getOpenValue(int s, int item) {
		return getDouble(s, OPEN, item);
	}

	public Number getClose(int s, int item) {
		return getCloseValue(s, item);
	}

	public double getCloseValue(int s, int item) {
		return getDouble(s, CLOSE, item);
	}

	public Number getVolume(int s, int item) {
		return getVolumeValue(s, item);
	}

	public double getVolumeValue(int s, int item) {
		return getDouble(s, VOLUME, item);
	}
}
