package melrotra.gui.editor.script.syntax;

/**
 * Type of range, used for displaying
 */
public enum RangeType
{
	/**
	 * TextEditor's constructor maps each constant to its foreground color.
	 */
	COMMENT,
	QUOTE,
	SEPARATOR,
	KEYWORD
}
