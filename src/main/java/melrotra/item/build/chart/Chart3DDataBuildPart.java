/*
 * Carries the values and bins of a 3D chart in a chart build, and hands them to the chart when its
 * parts are applied.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.chart.specific.Chart3D;

/**
 * The values and the bins of a 3D chart
 */
public class Chart3DDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private Chart3DData data;

	public Chart3DDataBuildPart(Chart3DData data) {
		this.data = data;
	}

	/**
	 * A ChartException from setData ends ChartBuild.applyTo at this part, so any later parts are
	 * not applied.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((Chart3D) chart).setData(data);
	}
}
