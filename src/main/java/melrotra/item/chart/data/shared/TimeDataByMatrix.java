package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a time chart whose times are read from a date vector
 */
public class TimeDataByMatrix extends AxisSeriesDataAbstract implements ITimeData, IDataByXMatrix {
	private static final long serialVersionUID = 1L;
	private NameAndPackage xNamePackage;

	/**
	 * @throws ChartException if the dates or the values matrix is missing
	 */
	public TimeDataByMatrix(String name, NameAndPackage xNamePackage, NameAndPackage yNamePackage, AxisData axisData) throws ChartException {
		super(name, yNamePackage, axisData);
		if (xNamePackage == null || yNamePackage == null) {
			throw new ChartException("The time series " + name + " needs a dates matrix and a values matrix");
		}
		this.xNamePackage = xNamePackage;
	}

	public NameAndPackage getXNamePackage() {
		return xNamePackage;
	}
}
