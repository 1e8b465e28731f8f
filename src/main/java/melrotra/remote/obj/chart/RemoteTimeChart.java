/*
 * Exposes a time chart. getData passes on the chart's data, along with any ChartException the
 * chart throws. getItems wraps each series in a new RemoteTimeItem tied to the local project, in
 * list order, on every call.
 */
package melrotra.remote.obj.chart;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.internal.TimeItem;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.specific.ChartTime;
import melrotra.remote.obj.chart.item.RemoteTimeItem;
import melrotra.remote.ri.chart.IRTimeChart;
import melrotra.remote.ri.chart.item.IRTimeItem;

/**
 * Gives the GUI access to a time chart
 */
public class RemoteTimeChart extends RemoteChartWithAxes implements IRTimeChart {

	public RemoteTimeChart(ChartTime chart, LocalProject localProject) {
		super(chart, localProject);
	}

	public ITimeData[] getData() throws ChartException {
		return ((ChartTime) getChart()).getData();
	}

	public IRTimeItem[] getItems() {
		List<TimeItem> items = ((ChartTime) getChart()).getItems();
		// An empty series list gives an empty array.
		IRTimeItem[] result = new IRTimeItem[items.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new RemoteTimeItem(items.get(i), getLocalProject());
		}
		return result;
	}
}
