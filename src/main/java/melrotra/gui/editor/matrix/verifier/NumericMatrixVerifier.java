/*
 * Validates numeric cells with the format's decimal parser and accepts a value only when the whole
 * trimmed text is consumed. Values are right aligned and have no length limit.
 */
package melrotra.gui.editor.matrix.verifier;

import java.text.ParsePosition;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.type.Alignment;

public class NumericMatrixVerifier implements IMatrixVerifier {

	IMatrixFormat format;

	public NumericMatrixVerifier(IMatrixFormat format) {
		this.format = format;
	}

	public String getDefaultValue() {
		return format.getDecimalFormat().format(0L);
	}

	public boolean finalValueIsValid(String value) {
		ParsePosition pp = new ParsePosition(0);
		String theText = value.trim();
		// Parsing stops at the first character it cannot use. For "23#121" the index stops at 2,
		// below the length 6, and the value is rejected.
		format.getDecimalFormat().parse(theText, pp);
		int len = theText.length();
		if (pp.getErrorIndex() != -1)
			return false;
		// A partial parse leaves the error index at -1, so this second check is needed.
		if (pp.getIndex() < len)
			return false;
		return true;
	}

	public boolean firstCharacterIsValid(char ch) {
		// Besides digits, only '-' and the format's own decimal separator may start a value; '+'
		// is rejected.
		if (!Character.isDigit(ch)
			&& ch != format.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()
			&& ch != '-')
			return false;
		return true;
	}

	public int getDefaultCellWidth() {
		return 100;
	}

	public Alignment getDefaultAlignment() {
		return Alignment.RIGHT;
	}

	public int getMaxLength() {
		// Not part of IMatrixVerifier.
		return -1;
	}

	public boolean isTooLong(String text) {
		return false;
	}

}
