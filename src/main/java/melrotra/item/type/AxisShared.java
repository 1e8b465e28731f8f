package melrotra.item.type;

/**
 * The axis shared by the plots of the series of a high low chart: the time axis (the plots are
 * stacked) or the value axis (the plots are side by side)
 */
public enum AxisShared {
	TIME, VALUE
}
