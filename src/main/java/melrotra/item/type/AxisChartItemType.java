package melrotra.item.type;

/**
 * How a series of a chart with axes is drawn
 */
public enum AxisChartItemType {
	LINE, LINE3D, BAR, AREA, SCATTERED, SCATTEREDLINE
}
