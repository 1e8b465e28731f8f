/*
 * Exposes an XY chart: its data arrays come straight from the chart, and each series is wrapped in
 * a RemoteXYItem. Every getItems call builds new wrappers, each bound to the local project so that
 * the series' matrices can be returned as remote objects.
 */
package melrotra.remote.obj.chart;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.internal.XYItem;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.specific.ChartXY;
import melrotra.remote.obj.chart.item.RemoteXYItem;
import melrotra.remote.ri.chart.IRChartXY;
import melrotra.remote.ri.chart.item.IRNumericXYItem;

/**
 * Gives the GUI access to an XY chart
 */
public class RemoteChartXY extends RemoteChartWithAxes implements IRChartXY {

	public RemoteChartXY(ChartXY chart, LocalProject localProject) {
		super(chart, localProject);
	}

	public IXYData[] getData() {
		return ((ChartXY) getChart()).getData();
	}

	public IRNumericXYItem[] getItems() {
		List<XYItem> items = ((ChartXY) getChart()).getItems();
		IRNumericXYItem[] result = new IRNumericXYItem[items.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new RemoteXYItem(items.get(i), getLocalProject());
		}
		return result;
	}
}
