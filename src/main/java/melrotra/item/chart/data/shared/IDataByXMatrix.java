package melrotra.item.chart.data.shared;

import melrotra.item.NameAndPackage;

/**
 * A series whose x values are read from a vector
 */
public interface IDataByXMatrix {
	public NameAndPackage getXNamePackage();
}
