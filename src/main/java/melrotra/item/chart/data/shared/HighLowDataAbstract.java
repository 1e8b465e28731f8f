package melrotra.item.chart.data.shared;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.HighLowChartItemType;

/**
 * A series of a high low chart: its name, the numeric vectors of its high, low, open, close and
 * volume values and how it is drawn; the subclasses tell how its times are given
 */
public abstract class HighLowDataAbstract implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private NameAndPackage highNamePackage;
	private NameAndPackage lowNamePackage;
	private NameAndPackage openNamePackage;
	private NameAndPackage closeNamePackage;
	private NameAndPackage volumeNamePackage;
	private HighLowChartItemType type;

	protected HighLowDataAbstract(String name, NameAndPackage high, NameAndPackage low, NameAndPackage open, NameAndPackage close, NameAndPackage volume,
			HighLowChartItemType type) {
		this.name = name;
		this.highNamePackage = high;
		this.lowNamePackage = low;
		this.openNamePackage = open;
		this.closeNamePackage = close;
		this.volumeNamePackage = volume;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public NameAndPackage getHighNamePackage() {
		return highNamePackage;
	}

	public NameAndPackage getLowNamePackage() {
		return lowNamePackage;
	}

	public NameAndPackage getOpenNamePackage() {
		return openNamePackage;
	}

	public NameAndPackage getCloseNamePackage() {
		return closeNamePackage;
	}

	public NameAndPackage getVolumeNamePackage() {
		return volumeNamePackage;
	}

	public HighLowChartItemType getType() {
		return type;
	}
}
