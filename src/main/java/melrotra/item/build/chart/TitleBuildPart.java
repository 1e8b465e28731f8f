/*
 * Carries the single title of a pie chart. Charts with axes get their titles from
 * TitleSetBuildPart instead.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.specific.PieChart;

/**
 * The title of a pie chart
 */
public class TitleBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private String title;

	public TitleBuildPart(String title) {
		this.title = title;
	}

	/**
	 * Replaces the pie chart's title with the stored text.
	 */
	public void applyTo(Chart chart) {
		((PieChart) chart).setTitle(title);
	}
}
