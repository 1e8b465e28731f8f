package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.type.AxisChartItemType;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Edits how a series is drawn: its kind, among the allowed ones, and whether it has its own x and
 * y axes
 */
public class AxisDataPanel extends Composite {
	private AxisChartItemType[] allowedTypes;
	private LabelAndCombo lcbType;
	private Button chkOwnX;
	private Button chkOwnY;

	public AxisDataPanel(Composite parent, AxisChartItemType[] allowedTypes) {
		super(parent, SWT.NONE);
		this.allowedTypes = allowedTypes;
		buildGUI();
	}

	private void buildGUI() {
		setLayout(new GridLayout());
		Group grpAxis = new Group(this, SWT.NONE);
		grpAxis.setText("Drawing");
		grpAxis.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grpAxis.setLayout(new GridLayout(3, false));
		// the combo rows are the allowed types, in their order
		lcbType = new LabelAndCombo(grpAxis, "Type", EnumHelp.toStringArray(allowedTypes), 40, SWT.READ_ONLY);
		lcbType.select(0);
		chkOwnX = new Button(grpAxis, SWT.CHECK);
		chkOwnX.setText("Own X axis");
		chkOwnY = new Button(grpAxis, SWT.CHECK);
		chkOwnY.setText("Own Y axis");
	}

	public AxisData getAxisData() {
		return new AxisData(chkOwnX.getSelection(), chkOwnY.getSelection(), allowedTypes[lcbType.getSelectionIndex()]);
	}

	/** Shows the axis data; a type that is not allowed here shows the first allowed one */
	public void setAxisData(AxisData axisData) {
		chkOwnX.setSelection(axisData.hasOwnXAxis());
		chkOwnY.setSelection(axisData.hasOwnYAxis());
		lcbType.select(0);
		for (int i = 0; i < allowedTypes.length; i++) {
			if (allowedTypes[i] == axisData.getType()) {
				lcbType.select(i);
			}
		}
	}
}
