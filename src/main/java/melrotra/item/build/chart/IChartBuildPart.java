package melrotra.item.build.chart;

import java.io.Serializable;

import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;

/**
 * A part of the description of a chart, e.g. its series or its titles
 */
public interface IChartBuildPart extends Serializable {

	/** Sets the part in the chart, which is of the type the part is meant for */
	public void applyTo(Chart chart) throws ChartException;
}
