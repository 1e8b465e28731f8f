/*
 * Carries the category data of a category chart in a chart build, and hands it to the chart when
 * the build applies its parts.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.specific.CategoryChart;

/**
 * The categories of a category chart
 */
public class CategoryDataBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private ICategoryData data;

	public CategoryDataBuildPart(ICategoryData data) {
		this.data = data;
	}

	/**
	 * A ChartException from setCategoryData ends ChartBuild.applyTo at this part, so any later
	 * parts are not applied.
	 */
	public void applyTo(Chart chart) throws ChartException {
		((CategoryChart) chart).setCategoryData(data);
	}
}
