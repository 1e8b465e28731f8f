package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.specific.ChartXY;

/**
 * A series of an XY chart whose x values are a start and a step
 */
public class XYItemByStep extends XYItem {
	private NumericStepInterval step;

	/**
	 * @throws ChartException if the y matrix is not in the project of the chart
	 */
	public XYItemByStep(NumericXYDataByStep data, ChartXY chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), data.getAxisData());
		this.step = data.getStep();
	}

	public NumericStepInterval getStep() {
		return step;
	}

	@Override
	public void addMatrices(List<Item> matrices) {
		if (!matrices.contains(getY())) {
			matrices.add(getY());
		}
	}

	@Override
	public IXYData toData() {
		return new NumericXYDataByStep(getName(), step, getY().getNamePackage(), getAxisData());
	}
}
