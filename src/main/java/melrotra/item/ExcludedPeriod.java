package melrotra.item;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A period in which a timer does not start its functions: a time range of one day of the week, or
 * of every day. A range whose end is not after its start covers the day up to the end and from the
 * start on, so a start equal to the end is the whole day.
 */
public class ExcludedPeriod implements Serializable {
	private static final long serialVersionUID = 1L;
	/** The day value of a period that holds on every day */
	public static final int EVERY_DAY = 0;
	private int day;
	private int fromMinute;
	private int toMinute;

	/**
	 * @param day Calendar.SUNDAY..Calendar.SATURDAY, or EVERY_DAY
	 * @param fromMinute start, in minutes after midnight
	 * @param toMinute end (excluded), in minutes after midnight
	 */
	public ExcludedPeriod(int day, int fromMinute, int toMinute) {
		this.day = day;
		this.fromMinute = fromMinute;
		this.toMinute = toMinute;
	}

	public int getDay() {
		return day;
	}

	public int getFromMinute() {
		return fromMinute;
	}

	public int getToMinute() {
		return toMinute;
	}

	/** True if the time falls in the period */
	public boolean contains(Calendar time) {
		if (day != EVERY_DAY && time.get(Calendar.DAY_OF_WEEK) != day) {
			return false;
		}
		int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
		if (fromMinute < toMinute) {
			return minute >= fromMinute && minute < toMinute;
		}
		return minute >= fromMinute || minute < toMinute;
	}

	/** E.g. "Saturday, all day" or "Every day, 22:00-06:00" */
	@Override
	public String toString() {
		String dayText;
		if (day == EVERY_DAY) {
			dayText = "Every day";
		} else {
			Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
			calendar.set(Calendar.DAY_OF_WEEK, day);
			dayText = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
		}
		if (fromMinute == toMinute) {
			return dayText + ", all day";
		}
		return dayText + ", " + minuteText(fromMinute) + "-" + minuteText(toMinute);
	}

	private static String minuteText(int minute) {
		return String.format("%02d:%02d", minute / 60, minute % 60);
	}
}
