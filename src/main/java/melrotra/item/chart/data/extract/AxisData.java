package melrotra.item.chart.data.extract;

import java.io.Serializable;

import melrotra.item.type.AxisChartItemType;

/**
 * How a series of a chart with axes is drawn: its own x and y axes or the chart's, and its kind
 * (line, bar, ...). The series with equal axis data are drawn together.
 */
public class AxisData implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean ownXAxis;
	private boolean ownYAxis;
	private AxisChartItemType type;

	public AxisData(boolean ownXAxis, boolean ownYAxis, AxisChartItemType type) {
		this.ownXAxis = ownXAxis;
		this.ownYAxis = ownYAxis;
		this.type = type;
	}

	public boolean hasOwnXAxis() {
		return ownXAxis;
	}

	public boolean hasOwnYAxis() {
		return ownYAxis;
	}

	public AxisChartItemType getType() {
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AxisData)) {
			return false;
		}
		AxisData other = (AxisData) obj;
		return ownXAxis == other.ownXAxis && ownYAxis == other.ownYAxis && type == other.type;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 4 + (ownXAxis ? 2 : 0) + (ownYAxis ? 1 : 0);
	}
}
