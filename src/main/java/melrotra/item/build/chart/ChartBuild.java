package melrotra.item.build.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartFactory;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * The description of a chart, made by the chart editor and sent to the project to add or update
 * the chart
 */
public class ChartBuild implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage namePackage;
	private ChartType chartType;
	private List<IChartBuildPart> parts = new ArrayList<IChartBuildPart>();

	public ChartBuild(NameAndPackage namePackage, ChartType chartType) {
		this.namePackage = namePackage;
		this.chartType = chartType;
	}

	public void addPart(IChartBuildPart part) {
		parts.add(part);
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	/** A new chart of the project made from the parts */
	public Chart buildChart(Project project) throws ChartException {
		Chart chart = ChartFactory.newChart(chartType, namePackage, project);
		applyTo(chart);
		return chart;
	}

	/** Sets the parts in the chart, in the order they were added */
	public void applyTo(Chart chart) throws ChartException {
		for (IChartBuildPart part : parts) {
			part.applyTo(chart);
		}
	}
}
