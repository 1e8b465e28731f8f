package melrotra.gui.editor.function.parameter;

import melrotra.gui.editor.function.ParameterEditor;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.SWTUtils;
import melrotra.item.ParameterExtendedType.TextType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text on one line, or on several lines for a MULTI_LINE text; an empty text is no value
 */
public class TextParameterEditor extends ParameterEditor {
	private Text text;

	/**
	 * @param settings not used by the text fields
	 */
	public TextParameterEditor(Composite parent, int style, TextType textType, DialogSettings settings) {
		super(parent, style);
		if (textType == TextType.MULTI_LINE) {
			setLayout(SWTUtils.zeroMargin(new GridLayout()));
			text = new Text(this, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.heightHint = SWTUtils.getFontSizeInPixel(text).y * 4;
			text.setLayoutData(data);
		} else {
			text = new Text(this, SWT.BORDER);
		}
	}

	@Override
	public Object getParameter() {
		String value = text.getText();
		return value.length() == 0 ? null : value;
	}

	@Override
	public void setParameter(Object value) {
		text.setText(value == null ? "" : (String) value);
	}
}
