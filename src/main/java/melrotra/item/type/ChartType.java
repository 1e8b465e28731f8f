package melrotra.item.type;

/**
 * Kinds of charts. The order is fixed: the chart type dialog maps its list rows to the ordinals.
 */
public enum ChartType {
	PIE, CATEGORY, TIME, XY, HIGHLOW, LEGO3D
}
