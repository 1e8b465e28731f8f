package melrotra.item.chart;

/**
 * Error in the definition of a chart or in reading its data
 */
public class ChartException extends Exception {
	private static final long serialVersionUID = 1L;

	public ChartException(String message) {
		super(message);
	}

	public ChartException(String message, Throwable cause) {
		super(message, cause);
	}
}
