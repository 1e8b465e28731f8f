package melrotra.gui.util;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user pick a color, e.g. the color of a chart series
 */
public class ColorTableDialog {

	/**
	 * Opens the color chooser of the system
	 * 
	 * @return the chosen color, null if the user cancels
	 */
	public static RGB selectColor(Shell shell, DialogSettings dialogSettings) {
		ColorDialog dialog = new ColorDialog(shell);
		dialog.setText("Select a color");
		return dialog.open();
	}
}
