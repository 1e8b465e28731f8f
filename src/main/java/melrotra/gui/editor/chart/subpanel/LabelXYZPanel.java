/*
 * Edits the text of a 3D chart's x, y and z axis labels with three text fields, which default to
 * "X", "Y" and "Z". setLabels copies a Labels3D into the fields, and getLabels builds a new one
 * from whatever the fields currently hold.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.chart.data.Labels3D;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Edits the labels of the x, y and z axes of a 3D chart
 */
public class LabelXYZPanel extends Composite {
	private LabelAndText ltxX;
	private LabelAndText ltxY;
	private LabelAndText ltxZ;

	public LabelXYZPanel(Composite parent) {
		super(parent, SWT.NONE);
		buildGUI();
	}

	private void buildGUI() {
		setLayout(new FillLayout());
		Group grpLabels = new Group(this, SWT.NONE);
		grpLabels.setText("Labels");
		grpLabels.setLayout(new GridLayout());
		ltxX = addLabel(grpLabels, "x Axis Label", "X");
		ltxY = addLabel(grpLabels, "y Axis Label", "Y");
		ltxZ = addLabel(grpLabels, "z Axis Label", "Z");
	}

	/**
	 * Creates one text field with an 80 pixel label width and a 180 pixel width hint, then sets
	 * its default text.
	 */
	private LabelAndText addLabel(Composite parent, String label, String defaultText) {
		LabelAndText ltx = new LabelAndText(parent, label, 80, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 180;
		ltx.setLayoutData(data);
		ltx.setText(defaultText);
		return ltx;
	}

	public void setLabels(Labels3D labels) {
		ltxX.setText(labels.getXLabel());
		ltxY.setText(labels.getYLabel());
		ltxZ.setText(labels.getZLabel());
	}

	/**
	 * The texts are passed exactly as typed, without trimming and without an empty check.
	 */
	public Labels3D getLabels() {
		return new Labels3D(ltxX.getText(), ltxY.getText(), ltxZ.getText());
	}
}
