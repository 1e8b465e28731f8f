/*
 * Turns a category chart into JFreeChart datasets and a plot in two steps. createDataSet groups
 * the chart's series by how they are drawn and makes one dataset adapter per group. createChart
 * puts each adapter on the plot with its own renderer and any axes of its own. It expects the
 * adapters made by createDataSet, since it casts each one to the category adapter and reads its
 * drawing data from it.
 */
package melrotra.gui.viewer.chart;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.CategoryDatasetAdapter;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRCategoryChart;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.item.IRCategoryItem;
import melrotra.remote.ri.chart.item.IRSimpleItem;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 * Draws a category chart. The series drawn the same way share a dataset and a renderer; those with
 * their own axes get them, named after their first series.
 */
public class CategoryChartBuilder implements IJFreeChartBuilder {
	private IRProject project;

	/**
	 * @param project the project of the chart
	 */
	public CategoryChartBuilder(IRProject project) {
		this.project = project;
	}

	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) throws ChartException {
		IRCategoryChart categoryChart = (IRCategoryChart) chart;
		try {
			// A linked map keeps the groups in the order their first series appears, which sets
			// the dataset order and so which group is drawn on top and which colors it takes;
			// items with equal AxisData fall into one group.
			Map<AxisData, List<IRSimpleItem>> groups = new LinkedHashMap<AxisData, List<IRSimpleItem>>();
			for (IRSimpleItem item : categoryChart.getItems()) {
				AxisData axisData = item.getAxisData();
				if (!groups.containsKey(axisData)) {
					groups.put(axisData, new ArrayList<IRSimpleItem>());
				}
				groups.get(axisData).add(item);
			}
			// Every group shares the chart's single category item.
			IRCategoryItem category = categoryChart.getCategoryItem();
			List<IDatasetAdapter> adapters = new ArrayList<IDatasetAdapter>();
			for (Map.Entry<AxisData, List<IRSimpleItem>> group : groups.entrySet()) {
				IRSimpleItem[] items = group.getValue().toArray(new IRSimpleItem[group.getValue().size()]);
				adapters.add(new CategoryDatasetAdapter(items, category, project, group.getKey(), messageView));
			}
			return adapters.toArray(new IDatasetAdapter[adapters.size()]);
		} catch (RemoteException e) {
			throw new ChartException("Reading the series of the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	public JFreeChart createChart(IRChart chart, IDatasetAdapter[] adapters) throws ChartException {
		IRCategoryChart categoryChart = (IRCategoryChart) chart;
		try {
			TitleSet titles = categoryChart.getTitles();
			SeriesColors colors = categoryChart.getSeriesColors();
			CategoryPlot plot = new CategoryPlot();
			// the later series are drawn over the first ones
			plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
			// Axis 0 carries the chart's own labels and serves every dataset that gets no axis of
			// its own.
			plot.setDomainAxis(0, new CategoryAxis(titles.getXLabel()));
			plot.setRangeAxis(0, new NumberAxis(titles.getYLabel()));
			// The x and y axes share this counter, so extra axes take rising indices in the order
			// they are met; e.g. a group 0 with its own x and y gets domain axis 1 and range axis
			// 2, and a next group with its own y gets range axis 3.
			int nextAxis = 1;
			int seriesIndex = 0;
			for (int i = 0; i < adapters.length; i++) {
				CategoryDatasetAdapter dataset = (CategoryDatasetAdapter) adapters[i];
				AxisData axisData = dataset.getAxisData();
				CategoryItemRenderer renderer = AxisRenderers.buildCategoryRenderer(axisData.getType());
				plot.setDataset(i, dataset);
				plot.setRenderer(i, renderer);
				String axisLabel = dataset.getRowCount() > 0 ? dataset.getRowKey(0).toString() : "";
				if (axisData.hasOwnXAxis()) {
					plot.setDomainAxis(nextAxis, new CategoryAxis(axisLabel));
					plot.mapDatasetToDomainAxis(i, nextAxis++);
				}
				if (axisData.hasOwnYAxis()) {
					plot.setRangeAxis(nextAxis, new NumberAxis(axisLabel));
					plot.mapDatasetToRangeAxis(i, nextAxis++);
				}
				// Renderer series indices restart at 0 for each dataset while seriesIndex keeps
				// counting, e.g. groups of 2 and 3 rows take chart colors 0 to 1 and 2 to 4.
				for (int s = 0; s < dataset.getRowCount(); s++) {
					renderer.setSeriesPaint(s, colors.getSeriesColor(seriesIndex++));
				}
			}
			return new JFreeChart(titles.getTitle(), JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		} catch (RemoteException e) {
			throw new ChartException("Drawing the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}
}
