package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of an XY chart whose x values are read from a numeric vector
 */
public class NumericXYDataByMatrix extends AxisSeriesDataAbstract implements IXYData, IDataByXMatrix {
	private static final long serialVersionUID = 1L;
	private NameAndPackage xNamePackage;

	public NumericXYDataByMatrix(String name, NameAndPackage xNamePackage, NameAndPackage yNamePackage, AxisData axisData) {
		super(name, yNamePackage, axisData);
		this.xNamePackage = xNamePackage;
	}

	public NameAndPackage getXNamePackage() {
		return xNamePackage;
	}
}
