/*
 * Starts as a copy of DefaultMatrixFormat and lets each of its five parts be replaced. The four
 * text formats are cloned, so editing them here leaves the shared default untouched. The boolean
 * format object is shared with the default.
 */
package melrotra.item.matrix.format;

import java.text.DateFormat;
import java.text.DecimalFormat;

/**
 * Matrix format whose parts can be changed, e.g. by the user settings
 */
public class MutableMatrixFormat implements IMatrixFormat {

	private DateFormat dateFormat;
	private DateFormat timeFormat;
	private DateFormat dateTimeFormat;
	private DecimalFormat decimalFormat;
	private IBooleanFormat booleanFormat;

	/**
	 * Starts with copies of the default format's parts.
	 */
	public MutableMatrixFormat() {
		DefaultMatrixFormat defaultFormat = DefaultMatrixFormat.getInstance();
		dateFormat = (DateFormat) defaultFormat.getDateFormat().clone();
		timeFormat = (DateFormat) defaultFormat.getTimeFormat().clone();
		dateTimeFormat = (DateFormat) defaultFormat.getDateTimeFormat().clone();
		decimalFormat = (DecimalFormat) defaultFormat.getDecimalFormat().clone();
		// This part is not cloned: the default's BooleanFormat has only final fields, so sharing
		// it cannot change the default.
		booleanFormat = defaultFormat.getBooleanFormat();
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * The setters store the given object itself, without copying or checking it.
	 * ImmutableMatrixFormat can take a fixed copy when one is needed.
	 */
	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public DateFormat getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(DateFormat timeFormat) {
		this.timeFormat = timeFormat;
	}

	public DateFormat getDateTimeFormat() {
		return dateTimeFormat;
	}

	public void setDateTimeFormat(DateFormat dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}

	public DecimalFormat getDecimalFormat() {
		return decimalFormat;
	}

	public void setDecimalFormat(DecimalFormat decimalFormat) {
		this.decimalFormat = decimalFormat;
	}

	public IBooleanFormat getBooleanFormat() {
		return booleanFormat;
	}

	public void setBooleanFormat(IBooleanFormat booleanFormat) {
		this.booleanFormat = booleanFormat;
	}
}
