package melrotra.item.chart;

import java.io.Serializable;

/**
 * Bins along an axis, starting at start, each step wide
 */
public class IntervalByStep implements Serializable {
	private static final long serialVersionUID = 1L;
	private double start;
	private double step;

	public IntervalByStep(double start, double step) {
		this.start = start;
		this.step = step;
	}

	public double getStart() {
		return start;
	}

	public double getStep() {
		return step;
	}
}
