package melrotra.gui.util.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A label followed by a text field
 */
public class LabelAndText extends Composite {
	private Text text;

	/**
	 * @param labelWidth width of the label in pixels
	 * @param textStyle SWT style of the text field, e.g. SWT.BORDER | SWT.PASSWORD
	 */
	public LabelAndText(Composite parent, String label, int labelWidth, int textStyle) {
		super(parent, SWT.NONE);
		setLayout(LabelAndCombo.twoColumns());
		LabelAndCombo.addLabel(this, label, labelWidth);
		text = new Text(this, textStyle);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String value) {
		text.setText(value);
	}
}
