/*
 * Carries the high low series of a chart build as an array, and passes the whole array to the
 * chart when applied.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.specific.HighLowChart;

/**
 * The series of a high low chart
 */
public class HighLowDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private HighLowDataAbstract[] data;

	public HighLowDataBuildPart(HighLowDataAbstract[] data) {
		this.data = data;
	}

	/**
	 * A ChartException from setData ends ChartBuild.applyTo at this part, so any later parts are
	 * not applied.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((HighLowChart) chart).setData(data);
	}
}
