package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.TitleSet;

/**
 * The title and axis labels of a chart with axes
 */
public class TitleSetBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private TitleSet titles;

	public TitleSetBuildPart(TitleSet titles) {
		this.titles = titles;
	}

	public void applyTo(Chart chart) {
		((ChartWithAxes) chart).setTitles(titles);
	}
}
