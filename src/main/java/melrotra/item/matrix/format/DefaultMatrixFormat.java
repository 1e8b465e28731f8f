/*
 * Holds one shared, eagerly built set of formats: strict date, time and date-time patterns, a
 * decimal format with '.' as separator and up to 15 fraction digits, and a fixed boolean format.
 * MutableMatrixFormat starts from clones of these parts.
 */
package melrotra.item.matrix.format;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The built-in matrix format: yyyy-MM-dd, HH:mm:ss, '.' as decimal separator, "T" and "." for booleans
 */
public class DefaultMatrixFormat implements IMatrixFormat {

	private static final DefaultMatrixFormat instance = new DefaultMatrixFormat();

	private final DateFormat dateFormat;
	private final DateFormat timeFormat;
	private final DateFormat dateTimeFormat;
	private final DecimalFormat decimalFormat;
	private final IBooleanFormat booleanFormat;

	private DefaultMatrixFormat() {
		dateFormat = strictDateFormat("yyyy-MM-dd");
		timeFormat = strictDateFormat("HH:mm:ss");
		dateTimeFormat = strictDateFormat("yyyy-MM-dd HH:mm:ss");
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
		symbols.setDecimalSeparator('.');
		// With the pattern 0.# and 15 fraction digits, 3.0 is written as "3", 2.5 as "2.5", and
		// digits past the fifteenth are dropped.
		decimalFormat = new DecimalFormat("0.#", symbols);
		decimalFormat.setMaximumFractionDigits(15);
		// without grouping, parsing stops at ',' instead of reading "23,121" as 23121
		decimalFormat.setGroupingUsed(false);
		booleanFormat = new BooleanFormat("T", ".");
	}

	private static DateFormat strictDateFormat(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
		// them into the next unit.
		format.setLenient(false);
		return format;
	}

	/** Returns the single default format */
	public static DefaultMatrixFormat getInstance() {
		// The formats reached through this instance are mutable objects shared by every holder of
		// it, so changing one changes the default everywhere.
		return instance;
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
