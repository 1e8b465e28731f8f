package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.specific.ChartTime;

/**
 * A series of a time chart whose times are read from a date vector
 */
public class TimeItemByDates extends TimeItem {

	/**
	 * @throws ChartException if a matrix is not in the project of the chart
	 */
	public TimeItemByDates(TimeDataByMatrix data, ChartTime chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), chart.findMatrix(data.getXNamePackage()), null, data.getAxisData());
	}

	@Override
	public ITimeData toData() throws ChartException {
		return new TimeDataByMatrix(getName(), getX().getNamePackage(), getY().getNamePackage(), getAxisData());
	}
}
