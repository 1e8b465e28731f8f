package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of an XY chart whose x values are a start and a step
 */
public class NumericXYDataByStep implements IXYData {
	private static final long serialVersionUID = 1L;
	private String name;
	private NumericStepInterval step;
	private NameAndPackage yNamePackage;
	private AxisData axisData;

	public NumericXYDataByStep(String name, NumericStepInterval step, NameAndPackage yNamePackage, AxisData axisData) {
		this.name = name;
		this.step = step;
		this.yNamePackage = yNamePackage;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public NumericStepInterval getStep() {
		return step;
	}

	public NameAndPackage getYNamePackage() {
		return yNamePackage;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
