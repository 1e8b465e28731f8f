/*
 * Maps a chart type to a new chart of the matching class, tied to the project. The chart is empty
 * until a ChartBuild applies its parts.
 */
package melrotra.item.chart;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.Chart3D;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * Makes an empty chart of a type
 */
public class ChartFactory {

	public static Chart newChart(ChartType type, NameAndPackage namePackage, Project project) {
		switch (type) {
		case PIE:
			return new PieChart(namePackage, project);
		case CATEGORY:
			return new CategoryChart(namePackage, project);
		case TIME:
			return new ChartTime(namePackage, project);
		case XY:
			return new ChartXY(namePackage, project);
		case HIGHLOW:
			return new HighLowChart(namePackage, project);
		// Any type not matched above, LEGO3D among them, gets a Chart3D.
		default:
			return new Chart3D(namePackage, project);
		}
	}
}
