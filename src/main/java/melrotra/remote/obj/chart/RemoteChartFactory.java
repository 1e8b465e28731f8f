/*
 * Chooses the remote wrapper class from the chart's reported type and casts the chart to the
 * matching model class.
 */
package melrotra.remote.obj.chart;

import melrotra.client.LocalProject;
import melrotra.item.chart.Chart;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.Chart3D;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.PieChart;

/**
 * Makes the remote object of a chart, of the class of its type
 */
public class RemoteChartFactory {

	public static RemoteChart build(Chart chart, LocalProject localProject) {
		// Any type other than the five named cases, such as LEGO3D, reaches the default branch and
		// is cast to Chart3D. Each cast needs the chart's class to match the type it reports.
		switch (chart.getChartType()) {
		case PIE:
			return new RemotePieChart((PieChart) chart, localProject);
		case CATEGORY:
			return new RemoteCategoryChart((CategoryChart) chart, localProject);
		case TIME:
			return new RemoteTimeChart((ChartTime) chart, localProject);
		case XY:
			return new RemoteChartXY((ChartXY) chart, localProject);
		case HIGHLOW:
			return new RemoteHighLowChart((HighLowChart) chart, localProject);
		default:
			return new RemoteChart3D((Chart3D) chart, localProject);
		}
	}
}
