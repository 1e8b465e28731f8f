/*
 * Draws a pie chart from a single adapter that wraps the whole chart. createDataSet returns that
 * one adapter, and createChart reads it back from index 0 of the array.
 */
package melrotra.gui.viewer.chart;

import java.rmi.RemoteException;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.gui.viewer.chart.data.PieDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRPieChart;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;

/**
 * Draws a pie chart; section i takes color i of the chart's section colors
 */
public class PieChartBuilder implements IJFreeChartBuilder {

	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) {
		return new IDatasetAdapter[] { new PieDatasetAdapter((IRPieChart) chart, messageView) };
	}

	public JFreeChart createChart(IRChart chart, IDatasetAdapter[] adapters) throws ChartException {
		IRPieChart pieChart = (IRPieChart) chart;
		PieDatasetAdapter dataset = (PieDatasetAdapter) adapters[0];
		try {
			// The flags ask for a legend and tooltips and no URLs.
			JFreeChart jfreeChart = ChartFactory.createPieChart(pieChart.getTitle(), dataset, true, true, false);
			PiePlot plot = (PiePlot) jfreeChart.getPlot();
			SeriesColors colors = pieChart.getSectionColors();
			for (int i = 0; i < dataset.getItemCount(); i++) {
				// Paints are keyed by section key, so section i of the dataset at this moment
				// takes color i of the chart's section colors.
				plot.setSectionPaint(dataset.getKey(i), colors.getSeriesColor(i));
			}
			return jfreeChart;
		} catch (RemoteException e) {
			throw new ChartException("Drawing the pie chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}
}
