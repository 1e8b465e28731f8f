package melrotra.item.chart.specific;

import java.awt.Color;
import java.io.Serializable;

import melrotra.item.type.AxisShared;

/**
 * The settings of a high low chart: the axis its plots share and the colors of the volume and of
 * the candles going down and up
 */
public class HighLowChartParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private AxisShared axisShared;
	private Color volumeColor;
	private Color downColor;
	private Color upColor;

	public HighLowChartParams(AxisShared axisShared, Color volumeColor, Color downColor, Color upColor) {
		this.axisShared = axisShared;
		this.volumeColor = volumeColor;
		this.downColor = downColor;
		this.upColor = upColor;
	}

	public AxisShared getAxisShared() {
		return axisShared;
	}

	public Color getVolumeColor() {
		return volumeColor;
	}

	public Color getDownColor() {
		return downColor;
	}

	public Color getUpColor() {
		return upColor;
	}
}
