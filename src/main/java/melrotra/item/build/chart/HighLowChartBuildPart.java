package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.HighLowChartParams;

/**
 * The shared axis and the colors of a high low chart
 */
public class HighLowChartBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private HighLowChartParams params;

	public HighLowChartBuildPart(HighLowChartParams params) {
		this.params = params;
	}

	public void applyTo(Chart chart) {
		((HighLowChart) chart).setParams(params);
	}
}
