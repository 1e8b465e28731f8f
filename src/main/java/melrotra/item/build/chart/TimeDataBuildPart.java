/*
 * Carries the series of a time chart, whether each is stepped or matrix-based, and sets them all
 * at once in the chart.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.specific.ChartTime;

/**
 * The series of a time chart
 */
public class TimeDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private ITimeData[] data;

	public TimeDataBuildPart(ITimeData[] data) {
		this.data = data;
	}

	/**
	 * A ChartException from setData ends ChartBuild.applyTo at this part.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((ChartTime) chart).setData(data);
	}
}
