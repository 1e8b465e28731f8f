package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a time chart whose times are read from a date vector
 */
public class TimeDataByMatrix implements ITimeData, IDataByXMatrix {
	private static final long serialVersionUID = 1L;
	private String name;
	private NameAndPackage xNamePackage;
	private NameAndPackage yNamePackage;
	private AxisData axisData;

	/**
	 * @throws ChartException if the dates or the values matrix is missing
	 */
	public TimeDataByMatrix(String name, NameAndPackage xNamePackage, NameAndPackage yNamePackage, AxisData axisData) throws ChartException {
		if (xNamePackage == null || yNamePackage == null) {
			throw new ChartException("The time series " + name + " needs a dates matrix and a values matrix");
		}
		this.name = name;
		this.xNamePackage = xNamePackage;
		this.yNamePackage = yNamePackage;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public NameAndPackage getXNamePackage() {
		return xNamePackage;
	}

	public NameAndPackage getYNamePackage() {
		return yNamePackage;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
