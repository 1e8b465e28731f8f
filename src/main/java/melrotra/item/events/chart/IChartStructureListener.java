package melrotra.item.events.chart;

/**
 * Is told when the structure of a chart changes
 */
public interface IChartStructureListener {
	public void chartStructureHasChanged(ChartStructureEvent event);
}
