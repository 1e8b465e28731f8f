package melrotra.item.type;

import java.util.Calendar;

/**
 * Unit of a time step, e.g. of the time values of a chart series
 */
public enum PeriodUnit {
	SECOND(Calendar.SECOND), MINUTE(Calendar.MINUTE), HOUR(Calendar.HOUR_OF_DAY), DAY(Calendar.DAY_OF_MONTH), WEEK(Calendar.WEEK_OF_YEAR), MONTH(
			Calendar.MONTH), YEAR(Calendar.YEAR);

	private int calendarField;

	private PeriodUnit(int calendarField) {
		this.calendarField = calendarField;
	}

	/** The field of java.util.Calendar to add the unit to a date */
	public int getCalendarField() {
		return calendarField;
	}
}
