package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.type.HighLowChartItemType;

/**
 * A series of a high low chart whose times are a start time and a step
 */
public class HighLowDataByStep extends HighLowDataAbstract implements IDataByTimeStep {
	private static final long serialVersionUID = 1L;
	private TimeStepInterval step;

	public HighLowDataByStep(String name, TimeStepInterval step, NameAndPackage high, NameAndPackage low, NameAndPackage open, NameAndPackage close,
			NameAndPackage volume, HighLowChartItemType type) {
		super(name, high, low, open, close, volume, type);
		this.step = step;
	}

	public TimeStepInterval getStep() {
		return step;
	}
}
