package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a time or XY chart: its name, the numeric vector of its y values and how it is drawn;
 * the subclasses tell how its x values are given
 */
public abstract class AxisSeriesDataAbstract implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private NameAndPackage yNamePackage;
	private AxisData axisData;

	protected AxisSeriesDataAbstract(String name, NameAndPackage yNamePackage, AxisData axisData) {
		this.name = name;
		this.yNamePackage = yNamePackage;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public NameAndPackage getYNamePackage() {
		return yNamePackage;
	}

	public AxisData getAxisData() {
		return axisData;
	}
}
