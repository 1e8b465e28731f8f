package melrotra.gui.editor.function.parameter;

import melrotra.gui.editor.function.ParameterEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * True or false, chosen in a list; nothing is chosen at first
 */
public class BooleanParameterEditor extends ParameterEditor {
	private static final String[] VALUES = { "true", "false" };
	private Combo combo;

	public BooleanParameterEditor(Composite parent, int style) {
		super(parent, style);
		combo = new Combo(this, SWT.READ_ONLY);
		combo.setItems(VALUES);
	}

	/** An empty entry lets the user take the value away */
	@Override
	public void setOptional() {
		super.setOptional();
		combo.add("", 0);
	}

	@Override
	public Object getParameter() {
		String value = combo.getText();
		return value.length() == 0 ? null : Boolean.valueOf(value);
	}

	@Override
	public void setParameter(Object value) {
		if (value == null) {
			combo.deselectAll();
		} else {
			combo.setText(String.valueOf((Boolean) value));
		}
	}
}
