package melrotra.item;

import java.io.Serializable;

import melrotra.item.type.ParameterType;
import melrotra.util.TimestampUtil;

/**
 * The type of a parameter, with the list of values it is chosen from (if any) and, for a text,
 * how it is entered
 */
public class ParameterExtendedType implements Serializable {
	private static final long serialVersionUID = 1L;

	/** How a text parameter is entered: one line, or several lines */
	public enum TextType {
		SINGLE_LINE, MULTI_LINE
	}

	private ParameterType type;
	private String[] choices;
	private TextType textType;

	/**
	 * @param choices the values, as text, the parameter is chosen from; null or empty for a free value
	 * @param textType how a text is entered; SINGLE_LINE if null
	 */
	public ParameterExtendedType(ParameterType type, String[] choices, TextType textType) {
		this.type = type;
		this.choices = choices == null ? new String[0] : choices.clone();
		this.textType = textType == null ? TextType.SINGLE_LINE : textType;
	}

	public ParameterType getType() {
		return type;
	}

	/** True if the value is chosen from a list */
	public boolean isHasChoices() {
		return choices.length > 0;
	}

	/** The values, as text (see valueFromText), the parameter is chosen from */
	public String[] getChoices() {
		return choices.clone();
	}

	public TextType getTextType() {
		return textType;
	}

	/**
	 * Reads a value of the type from its text: a number (1.5), a date (yyyy-MM-dd HH:mm:ss.SSS or
	 * a leading part of it), true or false, or any text
	 * @return Double, Timestamp, Boolean or String
	 * @throws IllegalArgumentException if the text is not a value of the type
	 */
	public static Object valueFromText(ParameterType type, String text) {
		switch (type) {
		case NUMERIC:
			return Double.valueOf(text.trim());
		case DATE:
			try {
				return TimestampUtil.fromPartialString(text);
			} catch (TimestampUtil.TimestampParseException e) {
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		case BOOLEAN:
			if (!text.trim().equals("true") && !text.trim().equals("false")) {
				throw new IllegalArgumentException("The text '" + text + "' is neither true nor false");
			}
			return Boolean.valueOf(text.trim());
		default:
			return text;
		}
	}
}
