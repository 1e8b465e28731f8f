/*
 * Adds the titles and series colors of charts with axes, both read straight from the chart. The
 * category, time, XY and high low wrappers extend this class.
 */
package melrotra.remote.obj.chart;

import melrotra.client.LocalProject;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TitleSet;
import melrotra.remote.ri.chart.IRChartWithAxes;

/**
 * Gives the GUI access to a chart with axes
 */
public class RemoteChartWithAxes extends RemoteChart implements IRChartWithAxes {

	public RemoteChartWithAxes(ChartWithAxes chart, LocalProject localProject) {
		super(chart, localProject);
	}

	public TitleSet getTitles() {
		return ((ChartWithAxes) getChart()).getTitles();
	}

	public SeriesColors getSeriesColors() {
		return ((ChartWithAxes) getChart()).getSeriesColors();
	}
}
