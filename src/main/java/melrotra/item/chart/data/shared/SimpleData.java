package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a category chart: its name and the numeric vector of its values, one per category
 */
public class SimpleData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String seriesName;
	private NameAndPackage valuesNamePackage;
	private AxisData axisData;

	/**
	 * @throws ChartException if the values matrix is missing
	 */
	public SimpleData(String seriesName, NameAndPackage valuesNamePackage, AxisData axisData) throws ChartException {
		if (valuesNamePackage == null) {
			throw new ChartException("The series " + seriesName + " has no values matrix");
		}
		this.seriesName = seriesName;
		this.valuesNamePackage = valuesNamePackage;
		this.axisData = axisData;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public NameAndPackage getValuesNamePackage() {
		return valuesNamePackage;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
