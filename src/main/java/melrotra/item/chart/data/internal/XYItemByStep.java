package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.specific.ChartXY;

/**
 * A series of an XY chart whose x values are a start and a step
 */
public class XYItemByStep extends XYItem {

	/**
	 * @throws ChartException if the y matrix is not in the project of the chart
	 */
	public XYItemByStep(NumericXYDataByStep data, ChartXY chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), null, data.getStep(), data.getAxisData());
	}

	@Override
	public IXYData toData() {
		return new NumericXYDataByStep(getName(), getStep(), getY().getNamePackage(), getAxisData());
	}
}
