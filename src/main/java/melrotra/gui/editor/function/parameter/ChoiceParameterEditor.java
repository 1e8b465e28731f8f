package melrotra.gui.editor.function.parameter;

import java.sql.Timestamp;

import melrotra.gui.editor.function.ParameterEditor;
import melrotra.item.ParameterExtendedType;
import melrotra.item.errors.ParameterParseException;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.type.ParameterType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A value chosen in the list the template gives; the values are shown in the format of the matrices
 */
public class ChoiceParameterEditor extends ParameterEditor {
	private Combo combo;
	/** The values of the list, in its order */
	private Object[] values;
	/** 1 once an empty entry is put first for an optional parameter */
	private int firstValueIndex;

	/**
	 * @param choices the values as text, read with ParameterExtendedType.valueFromText
	 * @throws IllegalArgumentException if a choice is not a value of the type
	 */
	public ChoiceParameterEditor(Composite parent, int style, ParameterType type, String[] choices, IMatrixFormat format) {
		super(parent, style);
		combo = new Combo(this, SWT.READ_ONLY);
		values = new Object[choices.length];
		for (int i = 0; i < choices.length; i++) {
			values[i] = ParameterExtendedType.valueFromText(type, choices[i]);
			combo.add(toText(values[i], format));
		}
	}

	private static String toText(Object value, IMatrixFormat format) {
		if (value instanceof Double) {
			return format.getDecimalFormat().format(((Double) value).doubleValue());
		}
		if (value instanceof Timestamp) {
			return format.getDateTimeFormat().format((Timestamp) value);
		}
		if (value instanceof Boolean) {
			return format.getBooleanFormat().format((Boolean) value);
		}
		return String.valueOf(value);
	}

	/** An empty entry lets the user take the value away */
	@Override
	public void setOptional() {
		super.setOptional();
		combo.add("", 0);
		firstValueIndex = 1;
	}

	@Override
	public Object getParameter() {
		int index = combo.getSelectionIndex() - firstValueIndex;
		return index < 0 ? null : values[index];
	}

	@Override
	public void setParameter(Object value) throws ParameterParseException {
		if (value == null) {
			combo.deselectAll();
			return;
		}
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				combo.select(i + firstValueIndex);
				return;
			}
		}
		throw new ParameterParseException("The value " + value + " is not one of the choices of the parameter");
	}
}
