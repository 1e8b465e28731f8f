package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;

/**
 * The data of a pie chart: a text vector with the names of the sections and a numeric vector with
 * their values
 */
public class PieData implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage keysNamePackage;
	private NameAndPackage valuesNamePackage;

	public PieData(NameAndPackage keysNamePackage, NameAndPackage valuesNamePackage) {
		this.keysNamePackage = keysNamePackage;
		this.valuesNamePackage = valuesNamePackage;
	}

	public NameAndPackage getKeysNamePackage() {
		return keysNamePackage;
	}

	public NameAndPackage getValuesNamePackage() {
		return valuesNamePackage;
	}
}
