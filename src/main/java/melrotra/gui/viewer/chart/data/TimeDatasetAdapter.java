package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.sql.Timestamp;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRTimeItem;

/**
 * The series of a time chart drawn the same way. The x values are times in milliseconds since
 * 1970, from a date vector or from a start time and a step; the y values are from a numeric vector.
 */
public class TimeDatasetAdapter extends SeriesDatasetAdapter<IRTimeItem, TimeStepInterval> {
	private static final long serialVersionUID = 1L;
	private AxisData axisData;

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public TimeDatasetAdapter(IRTimeItem[] items, IRProject project, AxisData axisData, IMessageView messageView) {
		super(items, project, "time", messageView);
		this.axisData = axisData;
	}

	/** The y vector, then the date vector unless the times are given by a step */
	@Override
	protected void readSeries(IRTimeItem item) throws RemoteException {
		addSeries(item.getName(), item.getStep(), item.getY(), item.getXDates());
	}

	/** How the series are drawn */
	public AxisData getAxisData() {
		return axisData;
	}

	public Number getX(int s, int item) {
		if (hasVector(s, 1)) {
			return ((Timestamp) getValue(s, 1, item)).getTime();
		}
		return getStep(s).getTimeAt(item);
	}

	public Number getY(int s, int item) {
		return getDouble(s, 0, item);
	}
}
