package melrotra.item.chart.data;

import java.io.Serializable;

/**
 * The labels of the x, y and z axes of a 3D chart
 */
public class Labels3D implements Serializable {
	private static final long serialVersionUID = 1L;
	private String xLabel;
	private String yLabel;
	private String zLabel;

	public Labels3D(String xLabel, String yLabel, String zLabel) {
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		this.zLabel = zLabel;
	}

	public String getXLabel() {
		return xLabel;
	}

	public String getYLabel() {
		return yLabel;
	}

	public String getZLabel() {
		return zLabel;
	}
}
