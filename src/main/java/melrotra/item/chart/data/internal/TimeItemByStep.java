package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.ChartTime;

/**
 * A series of a time chart whose times are a start time and a step
 */
public class TimeItemByStep extends TimeItem {
	private TimeStepInterval step;

	/**
	 * @throws ChartException if the values matrix is not in the project of the chart
	 */
	public TimeItemByStep(TimeDataByStep data, ChartTime chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), data.getAxisData());
		this.step = data.getStep();
	}

	public TimeStepInterval getStep() {
		return step;
	}

	@Override
	public void addMatrices(List<Item> matrices) {
		if (!matrices.contains(getY())) {
			matrices.add(getY());
		}
	}

	@Override
	public ITimeData toData() {
		return new TimeDataByStep(getName(), step, getY().getNamePackage(), getAxisData());
	}
}
