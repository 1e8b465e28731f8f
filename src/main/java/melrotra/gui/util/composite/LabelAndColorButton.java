/*
 * Lets the user pick a color with a fixed-width label, a bordered swatch and a "..." button in
 * three columns. The button opens ColorTableDialog, and a returned color replaces currentColor;
 * setCurrentColor updates the swatch, for callers and the dialog alike.
 */
package melrotra.gui.util.composite;

import melrotra.gui.util.ColorTableDialog;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A label followed by a button showing a color; clicking the button lets the user choose another
 * color
 */
public class LabelAndColorButton extends Composite {
	private Label lblColor;
	/**
	 * Starts black, so the swatch shows black until a color is set.
	 */
	private RGB currentColor = new RGB(0, 0, 0);

	public LabelAndColorButton(Composite parent, String label, final DialogSettings dialogSettings) {
		super(parent, SWT.NONE);
		setLayout(SWTUtils.zeroMargin(new GridLayout(3, false)));
		LabelAndCombo.addLabel(this, label, 90);
		lblColor = new Label(this, SWT.BORDER);
		GridData data = new GridData();
		data.widthHint = 30;
		data.heightHint = 16;
		lblColor.setLayoutData(data);
		SWTUtils.addPushButton(this, "...", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				RGB rgb = ColorTableDialog.selectColor(getShell(), dialogSettings);
				// A null result leaves the current color and swatch unchanged.
				if (rgb != null) {
					setCurrentColor(rgb);
				}
			}
		});
		// Shows the initial color now that lblColor exists.
		showColor();
	}

	public RGB getCurrentColor() {
		return currentColor;
	}

	public void setCurrentColor(RGB color) {
		this.currentColor = color;
		showColor();
	}

	private void showColor() {
		lblColor.setBackground(new Color(currentColor));
	}
}
