package melrotra.item.chart.data.internal;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.matrix.Matrix;

/**
 * A series of a category chart, bound to the matrix of its values
 */
public class SimpleItem {
	private String seriesName;
	private Matrix values;
	private AxisData axisData;

	/**
	 * @throws ChartException if the values matrix is not in the project of the chart
	 */
	public SimpleItem(SimpleData data, CategoryChart chart) throws ChartException {
		this.seriesName = data.getSeriesName();
		this.values = chart.findMatrix(data.getValuesNamePackage());
		this.axisData = data.getAxisData();
	}

	public String getSeriesName() {
		return seriesName;
	}

	public Matrix getValues() {
		return values;
	}

	public AxisData getAxisData() {
		return axisData;
	}

	/** The description of the series, with the current name of its matrix */
	public SimpleData toData() throws ChartException {
		return new SimpleData(seriesName, values.getNamePackage(), axisData);
	}
}
