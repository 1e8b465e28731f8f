package melrotra.item.chart.data;

import java.awt.Color;
import java.io.Serializable;

/**
 * The colors of the series of a chart, one per slot; series i takes the color of slot i modulo
 * the number of slots
 */
public class SeriesColors implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Color[] DEFAULT_COLORS = { Color.RED, Color.BLUE, Color.GREEN.darker(), Color.ORANGE, Color.MAGENTA, Color.CYAN.darker(),
			Color.PINK, Color.GRAY, new Color(128, 0, 0), new Color(0, 0, 128) };
	private Color[] colors;

	/** The default colors */
	public SeriesColors() {
		colors = DEFAULT_COLORS.clone();
	}

	/** A copy that can be changed without changing this one */
	public SeriesColors copy() {
		SeriesColors copy = new SeriesColors();
		copy.colors = colors.clone();
		return copy;
	}

	/** The number of slots */
	public int getMaxCount() {
		return colors.length;
	}

	public Color getColor(int index) {
		return colors[index];
	}

	public void setColor(int index, Color color) {
		colors[index] = color;
	}

	/** The color of the series of this index */
	public Color getSeriesColor(int seriesIndex) {
		return colors[seriesIndex % colors.length];
	}
}
