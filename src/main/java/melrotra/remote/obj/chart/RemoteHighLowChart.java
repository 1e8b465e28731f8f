/*
 * Exposes a high low chart: its parameters and data come straight from the chart, and each series
 * becomes a new RemoteHighLowItem on every getItems call.
 */
package melrotra.remote.obj.chart;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.internal.HighLowItemByStep;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.remote.obj.chart.item.RemoteHighLowItem;
import melrotra.remote.ri.chart.IRHighLowChart;
import melrotra.remote.ri.chart.item.IRHighLowItem;

/**
 * Gives the GUI access to a high low chart
 */
public class RemoteHighLowChart extends RemoteChartWithAxes implements IRHighLowChart {

	public RemoteHighLowChart(HighLowChart chart, LocalProject localProject) {
		super(chart, localProject);
	}

	public HighLowChartParams getParams() {
		return ((HighLowChart) getChart()).getParams();
	}

	public HighLowDataAbstract[] getData() {
		return ((HighLowChart) getChart()).getData();
	}

	public IRHighLowItem[] getItems() {
		List<HighLowItemByStep> items = ((HighLowChart) getChart()).getItems();
		// The array has the size of the item list, and index i of the result wraps item i; an
		// empty list gives an empty array.
		IRHighLowItem[] result = new IRHighLowItem[items.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new RemoteHighLowItem(items.get(i), getLocalProject());
		}
		return result;
	}
}
