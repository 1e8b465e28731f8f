package melrotra.gui.settings.gui;

import org.eclipse.swt.graphics.RGB;

/**
 * Colours shared by the windows
 */
public class GraphicalSettings {
	private RGB headerBackground = new RGB(255, 255, 255);
	private RGB headerForeground = new RGB(0, 0, 128);
	private RGB infoBackground = new RGB(255, 255, 225);
	private RGB infoForeground = new RGB(0, 0, 0);

	/** Background of the dialog headers */
	public RGB getHeaderBackground() {
		return headerBackground;
	}

	/** Text colour of the dialog headers */
	public RGB getHeaderForeground() {
		return headerForeground;
	}

	/** Background of the item descriptions */
	public RGB getInfoBackground() {
		return infoBackground;
	}

	/** Text colour of the item descriptions */
	public RGB getInfoForeground() {
		return infoForeground;
	}
}
