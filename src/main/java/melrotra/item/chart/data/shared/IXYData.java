package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of an XY chart: its name, the numeric vector of its y values and how its x values are
 * given
 */
public interface IXYData extends Serializable {
	public String getName();

	public NameAndPackage getYNamePackage();

	public AxisData getAxisData();
}
