/*
 * Exposes a category chart to the GUI. The data and category data come straight from the chart.
 * The series items and the category item are each wrapped in new remote objects bound to the same
 * local project. Every call to getItems or getCategoryItem builds fresh wrappers.
 */
package melrotra.remote.obj.chart;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.internal.SimpleItem;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.remote.obj.chart.item.RemoteCategoryItem;
import melrotra.remote.obj.chart.item.RemoteSimpleItem;
import melrotra.remote.ri.chart.IRCategoryChart;
import melrotra.remote.ri.chart.item.IRCategoryItem;
import melrotra.remote.ri.chart.item.IRSimpleItem;

/**
 * Gives the GUI access to a category chart
 */
public class RemoteCategoryChart extends RemoteChartWithAxes implements IRCategoryChart {

	public RemoteCategoryChart(CategoryChart chart, LocalProject localProject) {
		super(chart, localProject);
	}

	/**
	 * The constructor only accepts a CategoryChart, so the stored item can always be cast back to
	 * one.
	 */
	private CategoryChart getCategoryChart() {
		return (CategoryChart) getChart();
	}

	public SimpleData[] getData() throws ChartException {
		return getCategoryChart().getData();
	}

	public ICategoryData getCategoryData() {
		return getCategoryChart().getCategoryData();
	}

	public IRSimpleItem[] getItems() {
		List<SimpleItem> items = getCategoryChart().getItems();
		// One wrapper is made for each item, in list order; an empty list gives an empty array.
		IRSimpleItem[] result = new IRSimpleItem[items.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new RemoteSimpleItem(items.get(i), getLocalProject());
		}
		return result;
	}

	public IRCategoryItem getCategoryItem() {
		return new RemoteCategoryItem(getCategoryChart().getCategoryItem(), getLocalProject());
	}
}
