package melrotra.item.matrix.format;

import java.text.ParseException;

/**
 * Boolean format with fixed texts for true and false
 */
public class BooleanFormat implements IBooleanFormat {

	private final String textForTrue;
	private final String textForFalse;

	/**
	 * Both texts must be non-empty and different.
	 */
	public BooleanFormat(String textForTrue, String textForFalse) {
		this.textForTrue = textForTrue;
		this.textForFalse = textForFalse;
	}

	public String getTextForTrue() {
		return textForTrue;
	}

	public String getTextForFalse() {
		return textForFalse;
	}

	/**
	 * The length of the longer text.
	 */
	public int getMaxLength() {
		return Math.max(textForTrue.length(), textForFalse.length());
	}

	public String format(Boolean value) {
		return value.booleanValue() ? textForTrue : textForFalse;
	}

	public Boolean parse(String text) throws ParseException {
		if (textForTrue.equals(text))
			return Boolean.TRUE;
		if (textForFalse.equals(text))
			return Boolean.FALSE;
		throw new ParseException("The text '" + text + "' is neither '" + textForTrue + "' nor '" + textForFalse + "'", 0);
	}
}
