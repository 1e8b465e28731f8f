package melrotra.item.chart.data.shared;

import melrotra.item.chart.data.TimeStepInterval;

/**
 * A series whose times are a start time and a step
 */
public interface IDataByTimeStep {
	public TimeStepInterval getStep();
}
