package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;

import melrotra.gui.IMessageView;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.item.IRNumericXYItem;

/**
 * The series of an XY chart drawn the same way. The x values are from a numeric vector or from a
 * start and a step; the y values are from a numeric vector.
 */
public class XYDataDatasetAdapter extends SeriesDatasetAdapter<IRNumericXYItem, NumericStepInterval> {
	private static final long serialVersionUID = 1L;
	private AxisData axisData;

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 */
	public XYDataDatasetAdapter(IRNumericXYItem[] items, IRProject project, AxisData axisData, IMessageView messageView) {
		super(items, project, "XY", messageView);
		this.axisData = axisData;
	}

	/** The y vector, then the x vector unless the x values are given by a step */
	@Override
	protected void readSeries(IRNumericXYItem item) throws RemoteException {
		addSeries(item.getName(), item.getStep(), item.getY(), item.getX());
	}

	/** How the series are drawn */
	public AxisData getAxisData() {
		return axisData;
	}

	public Number getX(int s, int item) {
		if (hasVector(s, 1)) {
			return getDouble(s, 1, item);
		}
		return getStep(s).getValueAt(item);
	}

	public Number getY(int s, int item) {
		return getDouble(s, 0, item);
	}
}
