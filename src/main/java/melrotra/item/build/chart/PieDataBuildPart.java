/*
 * Carries the keys and values matrices of a pie chart, which ChartXML reads from the pie element,
 * and sets them when applied.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.specific.PieChart;

/**
 * The section names and values of a pie chart
 */
public class PieDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private PieData data;

	public PieDataBuildPart(PieData data) {
		this.data = data;
	}

	/**
	 * A ChartException from setData ends ChartBuild.applyTo at this part.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((PieChart) chart).setData(data);
	}
}
