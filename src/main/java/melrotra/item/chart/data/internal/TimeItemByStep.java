package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.ChartTime;

/**
 * A series of a time chart whose times are a start time and a step
 */
public class TimeItemByStep extends TimeItem {

	/**
	 * @throws ChartException if the values matrix is not in the project of the chart
	 */
	public TimeItemByStep(TimeDataByStep data, ChartTime chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), null, data.getStep(), data.getAxisData());
	}

	@Override
	public ITimeData toData() {
		return new TimeDataByStep(getName(), getStep(), getY().getNamePackage(), getAxisData());
	}
}
