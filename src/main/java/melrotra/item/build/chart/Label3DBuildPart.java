/*
 * Carries the x, y and z axis labels of a 3D chart and sets them when the build applies its parts.
 */
package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.data.Labels3D;
import melrotra.item.chart.specific.Chart3D;

/**
 * The axis labels of a 3D chart
 */
public class Label3DBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private Labels3D labels;

	public Label3DBuildPart(Labels3D labels) {
		this.labels = labels;
	}

	/**
	 * Declares no checked exception, because setLabels throws none.
	 */
	public void applyTo(Chart chart) {
		((Chart3D) chart).setLabels(labels);
	}
}
