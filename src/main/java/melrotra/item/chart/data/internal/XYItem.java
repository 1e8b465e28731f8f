package melrotra.item.chart.data.internal;

import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.matrix.Matrix;

/**
 * A series of an XY chart, bound to the matrix of its y values; the subclasses give its x values
 */
public abstract class XYItem extends AxisSeriesItem<IXYData, NumericStepInterval> {

	protected XYItem(String name, Matrix y, Matrix x, NumericStepInterval step, AxisData axisData) {
		super(name, y, x, step, axisData);
	}

	@Override
	public abstract IXYData toData();
}
