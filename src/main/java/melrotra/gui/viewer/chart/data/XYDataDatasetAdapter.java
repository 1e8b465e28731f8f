package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRNumericXYItem;
import melrotra.remote.ri.matrix.IRMatrix;

import org.jfree.data.xy.AbstractXYDataset;

/**
 * The series of an XY chart drawn the same way. The x values are from a numeric vector or from a
 * start and a step; the y values are from a numeric vector.
 */
public class XYDataDatasetAdapter extends AbstractXYDataset implements IDatasetAdapter {
	private static final long serialVersionUID = 1L;
	private AxisData axisData;
	private MatrixValues values;
	private List<Series> series = new ArrayList<Series>();

	/** A series: its y vector and either its x vector or its step */
	private static class Series {
		String name;
		int y;
		int x = -1;
		NumericStepInterval step;
	}

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public XYDataDatasetAdapter(IRNumericXYItem[] items, IRProject project, AxisData axisData, IMessageView messageView) {
		this.axisData = axisData;
		values = new MatrixValues(project, new Runnable() {
			public void run() {
				fireDatasetChanged();
			}
		});
		try {
			for (IRNumericXYItem item : items) {
				Series s = new Series();
				s.name = item.getName();
				s.step = item.getStep();
				IRMatrix x = item.getX();
				if (x != null) {
					s.x = values.add(x);
				}
				s.y = values.add(item.getY());
				series.add(s);
			}
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Reading the series of the XY chart got", e);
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

	/** The values of the y vector, or fewer if the x vector is shorter */
	public int getItemCount(int s) {
		Series se = series.get(s);
		int count = values.getRowCount(se.y);
		if (se.x >= 0) {
			count = Math.min(count, values.getRowCount(se.x));
		}
		return count;
	}

	public Number getX(int s, int item) {
		Series se = series.get(s);
		if (se.x >= 0) {
			return values.getDouble(se.x, item);
		}
		return se.step.getValueAt(item);
	}

	public Number getY(int s, int item) {
		return values.getDouble(series.get(s).y, item);
	}

	public void cleanup() {
		values.cleanup();
	}
}
