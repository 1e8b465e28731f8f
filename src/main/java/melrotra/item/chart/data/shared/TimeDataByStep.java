package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a time chart whose times are a start time and a step
 */
public class TimeDataByStep implements ITimeData, IDataByTimeStep {
	private static final long serialVersionUID = 1L;
	private String name;
	private TimeStepInterval step;
	private NameAndPackage yNamePackage;
	private AxisData axisData;

	public TimeDataByStep(String name, TimeStepInterval step, NameAndPackage yNamePackage, AxisData axisData) {
		this.name = name;
		this.step = step;
		this.yNamePackage = yNamePackage;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public TimeStepInterval getStep() {
		return step;
	}

	public NameAndPackage getYNamePackage() {
		return yNamePackage;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
