/*
 * Validates date and timestamp cells by parsing them with the matrix format. Only a digit may
 * start a value, and no length limit applies.
 */
package melrotra.gui.editor.matrix.verifier;

import java.text.ParseException;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.format.ParseTimestamp;
import melrotra.item.type.Alignment;
import melrotra.util.TimestampUtil;

public class DateMatrixVerifier implements IMatrixVerifier {

	private IMatrixFormat format;

	/**
	 * Package-private, so only classes in this package can create it.
	 */
	DateMatrixVerifier(IMatrixFormat format) {
		this.format = format;
	}

	public String getDefaultValue() {
		// New cells get today's date in the format's date-time pattern, so this default changes
		// from day to day.
		return format.getDateTimeFormat().format(TimestampUtil.today());
	}

	public boolean finalValueIsValid(String value) {
		try {
			ParseTimestamp.parse(value, format);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public boolean firstCharacterIsValid(char firstChar) {
		return Character.isDigit(firstChar);
	}

	public int getDefaultCellWidth() {
		return 100;
	}

	public Alignment getDefaultAlignment() {
		return Alignment.LEFT;
	}

	public boolean isTooLong(String text) {
		// Length is never limited.
		return false;
	}

}
