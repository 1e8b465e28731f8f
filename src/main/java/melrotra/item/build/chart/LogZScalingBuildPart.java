package melrotra.item.build.chart;

import melrotra.item.chart.Chart;
import melrotra.item.chart.specific.Chart3D;

/**
 * Whether a 3D chart shows its z values on a logarithmic scale
 */
public class LogZScalingBuildPart implements IChartBuildPart {
	private static final long serialVersionUID = 1L;
	private boolean logZScaling;

	public LogZScalingBuildPart(boolean logZScaling) {
		this.logZScaling = logZScaling;
	}

	public void applyTo(Chart chart) {
		((Chart3D) chart).setLogZScaling(logZScaling);
	}
}
