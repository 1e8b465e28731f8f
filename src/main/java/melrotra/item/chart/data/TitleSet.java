package melrotra.item.chart.data;

import java.io.Serializable;

/**
 * The title of a chart and the labels of its axes
 */
public class TitleSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String xLabel;
	private String yLabel;

	public TitleSet(String title, String xLabel, String yLabel) {
		this.title = title;
		this.xLabel = xLabel;
		this.yLabel = yLabel;
	}

	public String getTitle() {
		return title;
	}

	public String getXLabel() {
		return xLabel;
	}

	public String getYLabel() {
		return yLabel;
	}
}
