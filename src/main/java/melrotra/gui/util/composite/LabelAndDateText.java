package melrotra.gui.util.composite;

import java.sql.Timestamp;
import java.text.ParseException;

import melrotra.gui.util.DateText;
import melrotra.gui.util.DateTimePickerDialog;
import melrotra.gui.util.DialogSettings;
import melrotra.item.matrix.format.IMatrixFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * A label followed by a date field with its "..." picker button
 */
public class LabelAndDateText extends Composite {
	private DateText dateText;

	/**
	 * @param labelWidth width of the label in pixels
	 * @param style SWT style of the text field
	 * @param format the formats the date is shown and read with
	 */
	public LabelAndDateText(Composite parent, String label, int labelWidth, int style, IMatrixFormat format, DateTimePickerDialog.Type type, DialogSettings settings) {
		super(parent, SWT.NONE);
		setLayout(LabelAndCombo.twoColumns());
		LabelAndCombo.addLabel(this, label, labelWidth);
		dateText = new DateText(this, style, format, type, settings);
		dateText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/** The date in the field */
	public Timestamp getDate() throws ParseException {
		return dateText.getDate();
	}

	/** Shows the date; null leaves the field as it is */
	public void setDate(Timestamp date) {
		dateText.setDate(date);
	}
}
