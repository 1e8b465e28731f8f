package melrotra.item.chart;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.project.Project;

/**
 * A chart with x and y axes: it has a title, axis labels and the colors of its series
 */
public abstract class ChartWithAxes extends Chart {
	private TitleSet titles = new TitleSet("Chart", "X", "Y");
	private SeriesColors seriesColors = new SeriesColors();

	protected ChartWithAxes(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	public TitleSet getTitles() {
		return titles;
	}

	public void setTitles(TitleSet titles) {
		this.titles = titles;
	}

	public SeriesColors getSeriesColors() {
		return seriesColors;
	}

	public void setSeriesColors(SeriesColors seriesColors) {
		this.seriesColors = seriesColors;
	}
}
