package melrotra.item.matrix.format;

import java.text.ParseException;

/**
 * Text form of the boolean values of matrices
 */
public interface IBooleanFormat {

	/** the text shown for true; never empty */
	String getTextForTrue();

	/** the text shown for false; never empty */
	String getTextForFalse();

	/** the longest text a boolean value may have */
	int getMaxLength();

	/** returns the text of the value */
	String format(Boolean value);

	/** reads a value; only the exact texts for true and false are accepted */
	Boolean parse(String text) throws ParseException;
}
