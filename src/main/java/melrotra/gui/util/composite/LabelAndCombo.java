package melrotra.gui.util.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A label followed by a combo box
 */
public class LabelAndCombo extends Composite {
	private Combo combo;

	/**
	 * @param items items of the combo, may be null
	 * @param labelWidth width of the label in pixels
	 * @param comboStyle SWT style of the combo, e.g. SWT.READ_ONLY
	 */
	public LabelAndCombo(Composite parent, String label, String[] items, int labelWidth, int comboStyle) {
		super(parent, SWT.NONE);
		setLayout(twoColumns());
		addLabel(this, label, labelWidth);
		combo = new Combo(this, comboStyle);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (items != null) {
			combo.setItems(items);
		}
	}

	/** Layout of the label-and-field composites: two columns without margins */
	static GridLayout twoColumns() {
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}

	/** Adds the label of a label-and-field composite */
	static Label addLabel(Composite parent, String text, int width) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		GridData data = new GridData();
		data.widthHint = width;
		label.setLayoutData(data);
		return label;
	}

	public String getText() {
		return combo.getText();
	}

	public Combo getCombo() {
		return combo;
	}

	public int getSelectionIndex() {
		return combo.getSelectionIndex();
	}

	public void select(int index) {
		combo.select(index);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		combo.setEnabled(enabled);
	}
}
