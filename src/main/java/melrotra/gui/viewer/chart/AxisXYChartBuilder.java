package melrotra.gui.viewer.chart;

import java.rmi.RemoteException;

import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.type.AxisChartItemType;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChartWithAxes;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Draws the charts whose series have x and y values (time, XY) on one XY plot. The series drawn
 * the same way share a dataset and a renderer; those with their own axes get them, named after
 * their first series.
 */
public abstract class AxisXYChartBuilder implements IJFreeChartBuilder {
	private IRProject project;

	/**
	 * @param project the project of the chart
	 */
	protected AxisXYChartBuilder(IRProject project) {
		this.project = project;
	}

	protected IRProject getProject() {
		return project;
	}

	/** A new x axis with the label */
	protected abstract ValueAxis newDomainAxis(String label);

	/** The width of a bar when the series does not tell it, in x units */
	protected abstract double getDefaultBarWidth();

	/** How the series of the adapter are drawn */
	protected abstract AxisData getAxisData(IDatasetAdapter adapter);

	public JFreeChart createChart(IRChart chart, IDatasetAdapter[] adapters) throws ChartException {
		IRChartWithAxes chartWithAxes = (IRChartWithAxes) chart;
		try {
			TitleSet titles = chartWithAxes.getTitles();
			SeriesColors colors = chartWithAxes.getSeriesColors();
			XYPlot plot = new XYPlot();
			// the later series are drawn over the first ones
			plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
			plot.setDomainAxis(0, newDomainAxis(titles.getXLabel()));
			plot.setRangeAxis(0, new NumberAxis(titles.getYLabel()));
			int nextAxis = 1;
			int seriesIndex = 0;
			for (int i = 0; i < adapters.length; i++) {
				XYDataset dataset = (XYDataset) adapters[i];
				AxisData axisData = getAxisData(adapters[i]);
				XYItemRenderer renderer = AxisRenderers.buildXYRenderer(axisData.getType());
				plot.setDataset(i, axisData.getType() == AxisChartItemType.BAR ? new XYBarDataset(dataset, getBarWidth(dataset)) : dataset);
				plot.setRenderer(i, renderer);
				String axisLabel = dataset.getSeriesCount() > 0 ? dataset.getSeriesKey(0).toString() : "";
				if (axisData.hasOwnXAxis()) {
					plot.setDomainAxis(nextAxis, newDomainAxis(axisLabel));
					plot.mapDatasetToDomainAxis(i, nextAxis++);
				}
				if (axisData.hasOwnYAxis()) {
					plot.setRangeAxis(nextAxis, new NumberAxis(axisLabel));
					plot.mapDatasetToRangeAxis(i, nextAxis++);
				}
				for (int s = 0; s < dataset.getSeriesCount(); s++) {
					renderer.setSeriesPaint(s, colors.getSeriesColor(seriesIndex++));
				}
			}
			return new JFreeChart(titles.getTitle(), JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		} catch (RemoteException e) {
			throw new ChartException("Drawing the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	/** Most of the distance between the first two x values of the first series that has them */
	private double getBarWidth(XYDataset dataset) {
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			if (dataset.getItemCount(s) > 1) {
				double distance = Math.abs(dataset.getXValue(s, 1) - dataset.getXValue(s, 0));
				if (distance > 0) {
					return distance * 0.8;
				}
			}
		}
		return getDefaultBarWidth();
	}
}
