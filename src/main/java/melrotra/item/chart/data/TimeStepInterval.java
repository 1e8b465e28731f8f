package melrotra.item.chart.data;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;

import melrotra.item.type.PeriodUnit;

/**
 * Times starting at from, each quantity units after the previous one
 */
public class TimeStepInterval implements Serializable {
	private static final long serialVersionUID = 1L;
	private Timestamp from;
	private PeriodUnit stepUnit;
	private int stepQuantity;

	public TimeStepInterval(Timestamp from, PeriodUnit stepUnit, int stepQuantity) {
		this.from = from;
		this.stepUnit = stepUnit;
		this.stepQuantity = stepQuantity;
	}

	public Timestamp getFrom() {
		return from;
	}

	public PeriodUnit getStepUnit() {
		return stepUnit;
	}

	public int getStepQuantity() {
		return stepQuantity;
	}

	/** The time of the index-th value, in milliseconds since 1970 */
	public long getTimeAt(int index) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from);
		calendar.add(stepUnit.getCalendarField(), index * stepQuantity);
		return calendar.getTimeInMillis();
	}
}
