/*
 * Edits a Double parameter in a bordered text field: getParameter trims the text, gives null when
 * it is empty and otherwise parses it; setParameter writes the value back with String.valueOf, or
 * empty text for null.
 */
package melrotra.gui.editor.function.parameter;

import melrotra.gui.editor.function.ParameterEditor;
import melrotra.item.errors.ParameterParseException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A number, written with a dot as decimal separator (1.5, -2e3)
 */
public class NumericParameterEditor extends ParameterEditor {
	private Text text;

	public NumericParameterEditor(Composite parent, int style) {
		super(parent, style);
		text = new Text(this, SWT.BORDER);
	}

	@Override
	public Object getParameter() throws ParameterParseException {
		String value = text.getText().trim();
		if (value.length() == 0) {
			return null;
		}
		try {
			// Forms such as 1.5 or -2e3 parse; 1,5 fails and is reported with the trimmed text.
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			throw new ParameterParseException("The text '" + value + "' is not a number", e);
		}
	}

	@Override
	public void setParameter(Object value) {
		text.setText(value == null ? "" : String.valueOf((Double) value));
	}
}
