package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.specific.PieChart;

/**
 * The colors of the series of a chart with axes, or of the sections of a pie chart
 */
public class SeriesColorsBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private SeriesColors colors;

	public SeriesColorsBuildPart(SeriesColors colors) {
		this.colors = colors;
	}

	public void applyTo(Chart chart) {
		if (chart instanceof PieChart) {
			((PieChart) chart).setSectionColors(colors);
		} else {
			((ChartWithAxes) chart).setSeriesColors(colors);
		}
	}
}
