package melrotra.item.matrix.format;

import java.text.DateFormat;
import java.text.DecimalFormat;

/**
 * The formats used to show and read the values of matrices as text
 */
public interface IMatrixFormat {

	/** format of the dates without time */
	DateFormat getDateFormat();

	/** format of the times without date */
	DateFormat getTimeFormat();

	/** format of the dates with time */
	DateFormat getDateTimeFormat();

	/** format of the numbers */
	DecimalFormat getDecimalFormat();

	/** format of the booleans */
	IBooleanFormat getBooleanFormat();
}
