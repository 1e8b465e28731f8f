package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of an XY chart whose x values are read from a numeric vector
 */
public class NumericXYDataByMatrix implements IXYData, IDataByXMatrix {
	private static final long serialVersionUID = 1L;
	private String name;
	private NameAndPackage xNamePackage;
	private NameAndPackage yNamePackage;
	private AxisData axisData;

	public NumericXYDataByMatrix(String name, NameAndPackage xNamePackage, NameAndPackage yNamePackage, AxisData axisData) {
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
