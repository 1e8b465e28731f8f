package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.extract.AxisData;

/**
 * A series of a time chart: its name, the numeric vector of its values and how its times are given
 */
public interface ITimeData extends Serializable {
	public String getName();

	public NameAndPackage getYNamePackage();

	public AxisData getAxisData();
}
