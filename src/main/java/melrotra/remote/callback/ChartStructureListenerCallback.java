package melrotra.remote.callback;

import melrotra.item.events.chart.ChartStructureEvent;
import melrotra.item.events.chart.IChartStructureListener;
import melrotra.remote.ri.chart.IRChartStructureListener;

/**
 * Lets a chart, possibly on a server, call a chart structure listener of the GUI
 */
public class ChartStructureListenerCallback implements IRChartStructureListener {
	private IChartStructureListener listener;

	public ChartStructureListenerCallback(IChartStructureListener listener) {
		this.listener = listener;
	}

	public void chartStructureHasChanged(ChartStructureEvent event) {
		listener.chartStructureHasChanged(event);
	}
}
