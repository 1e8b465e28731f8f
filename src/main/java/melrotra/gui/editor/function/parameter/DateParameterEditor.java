/*
 * Edits a parameter holding a Timestamp through a DateText field that reads and writes the matrix
 * format. getParameter gives null for blank text and otherwise the date the field parses;
 * setParameter shows a Timestamp, or clears the text for null.
 */
package melrotra.gui.editor.function.parameter;

import java.sql.Timestamp;
import java.text.ParseException;

import melrotra.gui.editor.function.ParameterEditor;
import melrotra.gui.util.DateText;
import melrotra.gui.util.DateTimePickerDialog;
import melrotra.gui.util.DialogSettings;
import melrotra.item.errors.ParameterParseException;
import melrotra.item.matrix.format.IMatrixFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A date and time, written in the format of the matrices or picked with the "..." button
 */
public class DateParameterEditor extends ParameterEditor {
	private DateText dateText;

	public DateParameterEditor(Composite parent, int style, IMatrixFormat format, DialogSettings settings) {
		super(parent, style);
		dateText = new DateText(this, SWT.BORDER, format, DateTimePickerDialog.Type.DATE_AND_TIME, settings);
	}

	@Override
	public Object getParameter() throws ParameterParseException {
		// Text of only spaces counts as no value, so it never reaches the date parser.
		String value = dateText.getTextComponent().getText().trim();
		if (value.length() == 0) {
			return null;
		}
		try {
			return dateText.getDate();
		} catch (ParseException e) {
			// A text the field cannot read becomes a ParameterParseException that quotes the
			// trimmed text and keeps the ParseException as its cause.
			throw new ParameterParseException("The text '" + value + "' is not a date", e);
		}
	}

	@Override
	public void setParameter(Object value) {
		if (value == null) {
			dateText.getTextComponent().setText("");
		} else {
			dateText.setDate((Timestamp) value);
		}
	}
}
