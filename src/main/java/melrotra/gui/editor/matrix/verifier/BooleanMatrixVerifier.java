/*
 * Validates boolean cells against the format's texts for true and false. The first characters of
 * those texts are cached for the first-character check. Whole values are checked by parsing and by
 * the format's maximum length.
 */
package melrotra.gui.editor.matrix.verifier;

import java.text.ParseException;

import melrotra.item.matrix.format.IBooleanFormat;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.type.Alignment;

/** Validate boolean input */
public class BooleanMatrixVerifier implements IMatrixVerifier {

	private IBooleanFormat format;

	// cache for better performance
	private char firstCharInTrue;
	private char firstCharInFalse;

	public BooleanMatrixVerifier(IMatrixFormat format) {
		this.format = format.getBooleanFormat();
		// charAt(0) requires non-empty true and false texts.
		firstCharInTrue = this.format.getTextForTrue().charAt(0);
		firstCharInFalse = this.format.getTextForFalse().charAt(0);
	}

	public String getDefaultValue() {
		// New cells start as the false text.
		return format.getTextForFalse();
	}

	public boolean finalValueIsValid(String value) {
		try {
			format.parse(value);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public boolean firstCharacterIsValid(char firstChar) {
		if (firstChar != firstCharInFalse && firstChar != firstCharInTrue)
			return false;
		else
			return true;
	}

	public int getDefaultCellWidth() {
		return 25;
	}

	public Alignment getDefaultAlignment() {
		return Alignment.LEFT;
	}

	public boolean isTooLong(String val) {
		// Any length above the format's maximum counts as too long.
		if (val.length() > format.getMaxLength())
			return true;
		else
			return false;
	}

}
