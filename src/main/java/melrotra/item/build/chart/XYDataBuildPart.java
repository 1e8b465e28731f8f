/*
 * Carries the series of an XY chart, whether each is stepped or matrix-based, and sets them in the
 * chart.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.specific.ChartXY;

/**
 * The series of an XY chart
 */
public class XYDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private IXYData[] data;

	public XYDataBuildPart(IXYData[] data) {
		this.data = data;
	}

	/**
	 * A ChartException from setData ends ChartBuild.applyTo at this part.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((ChartXY) chart).setData(data);
	}
}
