/*
 * Exposes a pie chart: its data, title and section colors as the chart gives them, and its key and
 * value matrices as remote matrix objects.
 */
package melrotra.remote.obj.chart;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.specific.PieChart;
import melrotra.remote.ri.chart.IRPieChart;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a pie chart
 */
public class RemotePieChart extends RemoteChart implements IRPieChart {

	public RemotePieChart(PieChart chart, LocalProject localProject) {
		super(chart, localProject);
	}

	private PieChart getPieChart() {
		return (PieChart) getChart();
	}

	public PieData getData() {
		return getPieChart().getData();
	}

	public String getTitle() {
		return getPieChart().getTitle();
	}

	public SeriesColors getSectionColors() {
		return getPieChart().getSectionColors();
	}

	/**
	 * The base class toRemote returns null when the chart has no such matrix, and asks the local
	 * project only when there is one.
	 */
	public IRMatrix getKeys() {
		return toRemote(getPieChart().getKeys());
	}

	public IRMatrix getValues() {
		return toRemote(getPieChart().getValues());
	}
}
