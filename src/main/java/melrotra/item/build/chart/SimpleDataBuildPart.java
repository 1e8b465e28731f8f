/*
 * Carries the series of a category chart as an array, one entry per series element that ChartXML
 * reads, and sets them in the chart.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.CategoryChart;

/**
 * The series of a category chart
 */
public class SimpleDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private SimpleData[] data;

	public SimpleDataBuildPart(SimpleData[] data) {
		this.data = data;
	}

	/**
	 * A ChartException from setData ends ChartBuild.applyTo at this part.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((CategoryChart) chart).setData(data);
	}
}
