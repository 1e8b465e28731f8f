package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRTimeItem;
import melrotra.remote.ri.matrix.IRMatrix;

import org.jfree.data.xy.AbstractXYDataset;

/**
 * The series of a time chart drawn the same way. The x values are times in milliseconds since
 * 1970, from a date vector or from a start time and a step; the y values are from a numeric vector.
 */
public class TimeDatasetAdapter extends AbstractXYDataset implements IDatasetAdapter {
	private static final long serialVersionUID = 1L;
	private AxisData axisData;
	private MatrixValues values;
	private List<Series> series = new ArrayList<Series>();

	/** A series: its y vector and either its date vector or its step */
	private static class Series {
		String name;
		int y;
		int dates = -1;
		TimeStepInterval step;
	}

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public TimeDatasetAdapter(IRTimeItem[] items, IRProject project, AxisData axisData, IMessageView messageView) {
		this.axisData = axisData;
		values = new MatrixValues(project, new Runnable() {
			public void run() {
				fireDatasetChanged();
			}
		});
		try {
			for (IRTimeItem item : items) {
				Series s = new Series();
				s.name = item.getName();
				s.step = item.getStep();
				IRMatrix dates = item.getXDates();
				if (dates != null) {
					s.dates = values.add(dates);
				}
				s.y = values.add(item.getY());
				series.add(s);
			}
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Reading the series of the time chart got", e);
		}
	}

	/** How the series are drawn */
	public AxisData getAxisData() {
		return axisData;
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

	public String getSeriesName(int s) {
		return series.get(s).name;
	}

	/** The values of the y vector, or fewer if the date vector is shorter */
	public int getItemCount(int s) {
		Series se = series.get(s);
		int count = values.getRowCount(se.y);
		if (se.dates >= 0) {
			count = Math.min(count, values.getRowCount(se.dates));
		}
		return count;
	}

	public Number getX(int s, int item) {
		Series se = series.get(s);
		if (se.dates >= 0) {
			return ((Timestamp) values.getValue(se.dates, item)).getTime();
		}
		return se.step.getTimeAt(item);
	}

	public Number getY(int s, int item) {
		return values.getDouble(series.get(s).y, item);
	}

	public void cleanup() {
		values.cleanup();
	}
}
