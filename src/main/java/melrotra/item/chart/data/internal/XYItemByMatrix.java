package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.specific.ChartXY;

/**
 * A series of an XY chart whose x values are read from a numeric vector
 */
public class XYItemByMatrix extends XYItem {

	/**
	 * @throws ChartException if a matrix is not in the project of the chart
	 */
	public XYItemByMatrix(NumericXYDataByMatrix data, ChartXY chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), chart.findMatrix(data.getXNamePackage()), null, data.getAxisData());
	}

	@Override
	public IXYData toData() {
		return new NumericXYDataByMatrix(getName(), getX().getNamePackage(), getY().getNamePackage(), getAxisData());
	}
}
