package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a time chart whose times are a start time and a step
 */
public class TimeDataByStep extends AxisSeriesDataAbstract implements ITimeData, IDataByTimeStep {
	private static final long serialVersionUID = 1L;
	private TimeStepInterval step;

	public TimeDataByStep(String name, TimeStepInterval step, NameAndPackage yNamePackage, AxisData axisData) {
		super(name, yNamePackage, axisData);
		this.step = step;
	}

	public TimeStepInterval getStep() {
		return step;
	}
}
