package melrotra.gui.util;

import org.eclipse.swt.custom.StyledText;

/**
 * Sets texts in styled text widgets
 */
public class StyledTextHandler {

	/** Shows the text; null shows nothing */
	public static void setText(StyledText styledText, String text) {
		styledText.setText(text == null ? "" : text);
	}
}
