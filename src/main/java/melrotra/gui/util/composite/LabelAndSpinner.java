package melrotra.gui.util.composite;

import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

/**
 * A label followed by a spinner
 */
public class LabelAndSpinner extends Composite {
	private Spinner spinner;

	/**
	 * @param labelWidth width of the label in pixels
	 * @param spinnerStyle SWT style of the spinner, e.g. SWT.BORDER
	 */
	public LabelAndSpinner(Composite parent, String label, int min, int max, int increment, int labelWidth, int spinnerStyle) {
		super(parent, SWT.NONE);
		setLayout(LabelAndCombo.twoColumns());
		LabelAndCombo.addLabel(this, label, labelWidth);
		spinner = SWTUtils.addSpinner(this, spinnerStyle, min, max, increment, min);
	}

	public int getSelection() {
		return spinner.getSelection();
	}

	public void setSelection(int value) {
		spinner.setSelection(value);
	}
}
