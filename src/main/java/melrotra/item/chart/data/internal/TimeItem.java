package melrotra.item.chart.data.internal;

import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.matrix.Matrix;

/**
 * A series of a time chart, bound to the matrix of its values; the subclasses give its times
 */
public abstract class TimeItem extends AxisSeriesItem<ITimeData, TimeStepInterval> {

	protected TimeItem(String name, Matrix y, Matrix x, TimeStepInterval step, AxisData axisData) {
		super(name, y, x, step, axisData);
	}
}
