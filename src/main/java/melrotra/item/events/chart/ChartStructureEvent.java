package melrotra.item.events.chart;

import java.io.Serializable;

import melrotra.item.NameAndPackage;

/**
 * The structure of a chart changed: its series, titles, colors, ...
 */
public class ChartStructureEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage namePackage;

	public ChartStructureEvent(NameAndPackage namePackage) {
		this.namePackage = namePackage;
	}

	/** The chart that changed */
	public NameAndPackage getNamePackage() {
		return namePackage;
	}
}
