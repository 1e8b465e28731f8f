/*
 * Takes a snapshot of any IMatrixFormat at construction. The four text formats are cloned, and the
 * boolean format is rebuilt as a BooleanFormat from its two texts, so later changes to the source
 * do not reach this copy.
 */
package melrotra.item.matrix.format;

import java.text.DateFormat;
import java.text.DecimalFormat;

/**
 * A fixed copy of a matrix format: later changes to the original do not reach it
 */
public class ImmutableMatrixFormat implements IMatrixFormat {

	private final DateFormat dateFormat;
	private final DateFormat timeFormat;
	private final DateFormat dateTimeFormat;
	private final DecimalFormat decimalFormat;
	private final IBooleanFormat booleanFormat;

	/**
	 * Copies every part of the given format.
	 */
	public ImmutableMatrixFormat(IMatrixFormat format) {
		dateFormat = (DateFormat) format.getDateFormat().clone();
		timeFormat = (DateFormat) format.getTimeFormat().clone();
		dateTimeFormat = (DateFormat) format.getDateTimeFormat().clone();
		decimalFormat = (DecimalFormat) format.getDecimalFormat().clone();
		IBooleanFormat original = format.getBooleanFormat();
		// Only the two texts are carried over, so a custom IBooleanFormat becomes a plain
		// BooleanFormat with the same texts.
		booleanFormat = new BooleanFormat(original.getTextForTrue(), original.getTextForFalse());
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public DateFormat getTimeFormat() {
		return timeFormat;
	}

	public DateFormat getDateTimeFormat() {
		return dateTimeFormat;
	}

	public DecimalFormat getDecimalFormat() {
		return decimalFormat;
	}

	public IBooleanFormat getBooleanFormat() {
		return booleanFormat;
	}
}
