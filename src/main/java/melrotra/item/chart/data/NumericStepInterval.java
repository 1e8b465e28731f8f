package melrotra.item.chart.data;

import java.io.Serializable;

/**
 * Numbers starting at start, each step after the previous one
 */
public class NumericStepInterval implements Serializable {
	private static final long serialVersionUID = 1L;
	private double start;
	private double step;

	public NumericStepInterval(double start, double step) {
		this.start = start;
		this.step = step;
	}

	public double getStart() {
		return start;
	}

	public double getStep() {
		return step;
	}

	/** The index-th value */
	public double getValueAt(int index) {
		return start + index * step;
	}
}
