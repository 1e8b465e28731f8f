package melrotra.util;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Creation, conversion and text form of timestamps */
public class TimestampUtil {

	/** Thrown when a text cannot be read as a timestamp */
	public static class TimestampParseException extends Exception {
		private static final long serialVersionUID = 1L;

		public TimestampParseException(String message) {
			super(message);
		}
	}

	/** The full format written by asStringTimestamp */
	private static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	/** The formats read by fromPartialString, from the longest to the shortest */
	private static final String[] PARTIAL_FORMATS = { FULL_FORMAT, "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd", "yyyy-MM", "yyyy" };

	/** Returns the timestamp as text (yyyy-MM-dd HH:mm:ss.SSS), or an empty string for null */
	public static String asStringTimestamp(Timestamp ts) {
		if (ts == null) return "";
		return new SimpleDateFormat(FULL_FORMAT).format(ts);
	}

	/**
	 * Reads a timestamp written by asStringTimestamp or a leading part of it, such as
	 * "2010-01-01" or "2010-01-01 10:00". An empty text gives null.
	 */
	public static Timestamp fromPartialString(String text) throws TimestampParseException {
		String trimmed = text.trim();
		if (trimmed.length() == 0) return null;
		for (String pattern : PARTIAL_FORMATS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(trimmed, pos);
			if (date != null && pos.getIndex() == trimmed.length()) {
				return new Timestamp(date.getTime());
			}
		}
		throw new TimestampParseException("The text '" + text + "' is not a timestamp");
	}

	/** Returns the current time */
	public static Timestamp now() {
		return new Timestamp(System.currentTimeMillis());
	}

	/** Returns today at midnight */
	public static Timestamp today() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return fromCalendar(cal);
	}

	public static Timestamp fromDate(Date date) {
		return new Timestamp(date.getTime());
	}

	public static Timestamp fromCalendar(Calendar cal) {
		return new Timestamp(cal.getTimeInMillis());
	}

	/** Returns a calendar field (e.g. Calendar.YEAR, Calendar.MONTH 0-based) of the timestamp */
	public static int get(Timestamp ts, int calendarField) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(ts);
		return cal.get(calendarField);
	}
}
