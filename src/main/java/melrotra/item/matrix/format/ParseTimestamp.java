package melrotra.item.matrix.format;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import melrotra.util.TimestampUtil;

/**
 * Reads a timestamp written as date-time, date only or time only
 */
public class ParseTimestamp {

	/**
	 * Tries the date-time format, then the date format, then the time format. The whole trimmed
	 * text must be read by one of them.
	 */
	public static Timestamp parse(String text, IMatrixFormat format) throws ParseException {
		String trimmed = text.trim();
		DateFormat[] formats = { format.getDateTimeFormat(), format.getDateFormat(), format.getTimeFormat() };
		for (DateFormat dateFormat : formats) {
			ParsePosition pos = new ParsePosition(0);
			Date date = dateFormat.parse(trimmed, pos);
			if (date != null && pos.getIndex() == trimmed.length())
				return TimestampUtil.fromDate(date);
		}
		throw new ParseException("The text '" + text + "' is not a date, a date-time or a time", 0);
	}
}
