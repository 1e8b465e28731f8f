package melrotra.item.matrix.string;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.format.ParseTimestamp;
import melrotra.item.type.MatrixType;

/**
 * Turns a value of a matrix cell into text and back, with a matrix format
 */
public class ObjectStringAdapter {

	/**
	 * The text of a Double, String, Timestamp or Boolean of a matrix of the type; null for a null value.
	 * The formats are shared between threads (viewer cache and display), hence the locks.
	 */
	public static String format(Object value, MatrixType type, IMatrixFormat format) {
		if (value == null) {
			return null;
		}
		switch (type) {
		case NUMERIC:
			DecimalFormat decimalFormat = format.getDecimalFormat();
			synchronized (decimalFormat) {
				return decimalFormat.format(((Number) value).doubleValue());
			}
		case DATE:
			DateFormat dateFormat = format.getDateTimeFormat();
			synchronized (dateFormat) {
				return dateFormat.format((Timestamp) value);
			}
		case BOOLEAN:
			return format.getBooleanFormat().format((Boolean) value);
		default:
			return value.toString();
		}
	}

	/** Reads the text of a cell of a matrix of the type: Double, String, Timestamp or Boolean */
	public static Object parse(String text, MatrixType type, IMatrixFormat format) throws ParseException {
		switch (type) {
		case NUMERIC:
			String trimmed = text.trim();
			ParsePosition position = new ParsePosition(0);
			Number number = format.getDecimalFormat().parse(trimmed, position);
			if (number == null || position.getIndex() < trimmed.length()) {
				throw new ParseException("The text '" + text + "' is not a number", position.getIndex());
			}
			return Double.valueOf(number.doubleValue());
		case DATE:
			return ParseTimestamp.parse(text, format);
		case BOOLEAN:
			return format.getBooleanFormat().parse(text);
		default:
			return text;
		}
	}
}
