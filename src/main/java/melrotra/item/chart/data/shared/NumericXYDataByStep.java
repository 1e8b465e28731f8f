package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of an XY chart whose x values are a start and a step
 */
public class NumericXYDataByStep extends AxisSeriesDataAbstract implements IXYData {
	private static final long serialVersionUID = 1L;
	private NumericStepInterval step;

	public NumericXYDataByStep(String name, NumericStepInterval step, NameAndPackage yNamePackage, AxisData axisData) {
		super(name, yNamePackage, axisData);
		this.step = step;
	}

	public NumericStepInterval getStep() {
		return step;
	}
}
