/*
 * Draws a high low chart in two steps: createDataSet wraps each series in its own dataset adapter,
 * and createChart gives each adapter a plot with a candle renderer, then joins the plots on a
 * shared axis. The chart's params choose the shared axis. When the time axis is shared, the plots
 * stack on one date axis; otherwise they sit side by side on one value axis. createChart casts
 * each adapter to the high low adapter, so it expects the adapters made by createDataSet.
 */
package melrotra.gui.viewer.chart;

import java.rmi.RemoteException;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.HighLowDatasetAdapter;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.item.type.AxisShared;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRHighLowChart;
import melrotra.remote.ri.chart.item.IRHighLowItem;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;

/**
 * Draws a high low chart: a plot of candles per series, the plots sharing the time axis (one above
 * the other) or the value axis (side by side)
 */
public class HighLowChartBuilder implements IJFreeChartBuilder {
	private IRProject project;

	/**
	 * @param project the project of the chart
	 */
	public HighLowChartBuilder(IRProject project) {
		this.project = project;
	}

	/** One adapter per series, since each series has its plot */
	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) throws ChartException {
		try {
			IRHighLowItem[] items = ((IRHighLowChart) chart).getItems();
			// Adapter i holds only series i, which matches plot i and color i in createChart.
			IDatasetAdapter[] adapters = new IDatasetAdapter[items.length];
			for (int i = 0; i < items.length; i++) {
				adapters[i] = new HighLowDatasetAdapter(new IRHighLowItem[] { items[i] }, project, items[i].getType(), messageView);
			}
			return adapters;
		} catch (RemoteException e) {
			throw new ChartException("Reading the series of the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	public JFreeChart createChart(IRChart chart, IDatasetAdapter[] adapters) throws ChartException {
		IRHighLowChart highLowChart = (IRHighLowChart) chart;
		try {
			TitleSet titles = highLowChart.getTitles();
			SeriesColors colors = highLowChart.getSeriesColors();
			HighLowChartParams params = highLowChart.getParams();
			boolean timeShared = params.getAxisShared() == AxisShared.TIME;
			// Both combined plots are built, but only the one chosen by timeShared is filled and
			// returned.
			CombinedDomainXYPlot timeSharedPlot = new CombinedDomainXYPlot(new DateAxis(titles.getXLabel()));
			CombinedRangeXYPlot valueSharedPlot = new CombinedRangeXYPlot(newValueAxis(titles.getYLabel()));
			for (int i = 0; i < adapters.length; i++) {
				HighLowDatasetAdapter dataset = (HighLowDatasetAdapter) adapters[i];
				// the axis of each plot is named after its series, unless there is one plot
				String name = dataset.getSeriesCount() > 0 ? dataset.getSeriesKey(0).toString() : "";
				CandlestickRenderer renderer = new CandlestickRenderer();
				renderer.setUpPaint(params.getUpColor());
				renderer.setDownPaint(params.getDownColor());
				renderer.setVolumePaint(params.getVolumeColor());
				// Each plot holds one series, so series 0 of each renderer takes chart color i.
				renderer.setSeriesPaint(0, colors.getSeriesColor(i));
				if (timeShared) {
					// The null axis leaves the subplot to the combined plot's shared axis; a lone
					// plot takes the chart's y label instead of its series name.
					timeSharedPlot.add(new XYPlot(dataset, null, newValueAxis(adapters.length == 1 ? titles.getYLabel() : name), renderer));
				} else {
					valueSharedPlot.add(new XYPlot(dataset, new DateAxis(adapters.length == 1 ? titles.getXLabel() : name), null, renderer));
				}
			}
			XYPlot plot = timeShared ? timeSharedPlot : valueSharedPlot;
			return new JFreeChart(titles.getTitle(), JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		} catch (RemoteException e) {
			throw new ChartException("Drawing the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	/**
	 * Value axes leave zero out of the auto range, so prices far from zero fill the plot.
	 */
	private static NumberAxis newValueAxis(String label) {
		NumberAxis axis = new NumberAxis(label);
		axis.setAutoRangeIncludesZero(false);
		return axis;
	}
}
