package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.matrix.Matrix;

/**
 * A series of a time chart whose times are read from a date vector
 */
public class TimeItemByDates extends TimeItem {
	private Matrix x;

	/**
	 * @throws ChartException if a matrix is not in the project of the chart
	 */
	public TimeItemByDates(TimeDataByMatrix data, ChartTime chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), data.getAxisData());
		this.x = chart.findMatrix(data.getXNamePackage());
	}

	/** The date vector of the times */
	public Matrix getX() {
		return x;
	}

	@Override
	public void addMatrices(List<Item> matrices) {
		if (!matrices.contains(x)) {
			matrices.add(x);
		}
		if (!matrices.contains(getY())) {
			matrices.add(getY());
		}
	}

	@Override
	public ITimeData toData() throws ChartException {
		return new TimeDataByMatrix(getName(), x.getNamePackage(), getY().getNamePackage(), getAxisData());
	}
}
