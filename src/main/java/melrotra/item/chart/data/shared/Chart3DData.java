package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.chart.IntervalByStep;

/**
 * The data of a 3D chart: a numeric matrix of z values, its columns along x and its rows along y
 */
public class Chart3DData implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage valuesNamePackage;
	private IntervalByStep x;
	private IntervalByStep y;

	public Chart3DData(NameAndPackage valuesNamePackage, IntervalByStep x, IntervalByStep y) {
		this.valuesNamePackage = valuesNamePackage;
		this.x = x;
		this.y = y;
	}

	public NameAndPackage getValuesNamePackage() {
		return valuesNamePackage;
	}

	public IntervalByStep getX() {
		return x;
	}

	public IntervalByStep getY() {
		return y;
	}
}
