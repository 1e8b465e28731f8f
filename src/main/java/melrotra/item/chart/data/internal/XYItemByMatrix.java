package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.matrix.Matrix;

/**
 * A series of an XY chart whose x values are read from a numeric vector
 */
public class XYItemByMatrix extends XYItem {
	private Matrix x;

	/**
	 * @throws ChartException if a matrix is not in the project of the chart
	 */
	public XYItemByMatrix(NumericXYDataByMatrix data, ChartXY chart) throws ChartException {
		super(data.getName(), chart.findMatrix(data.getYNamePackage()), data.getAxisData());
		this.x = chart.findMatrix(data.getXNamePackage());
	}

	/** The vector of the x values */
	public Matrix getX() {
		return x;
	}

	@Override
	public void addMatrices(List<Item> matrices) {
		if (!matrices.contains(x)) {
			matrices.add(x);
		}
		if (!matrices.contains(getY())) {
			matrices.add(getY());
		}
	}

	@Override
	public IXYData toData() {
		return new NumericXYDataByMatrix(getName(), x.getNamePackage(), getY().getNamePackage(), getAxisData());
	}
}
