package melrotra.gui.util;

import java.awt.Color;

import org.eclipse.swt.graphics.RGB;

/**
 * Converts colors between AWT (the chart model and JFreeChart) and SWT (the editors)
 */
public class AWTColorSWTRGB {

	public static RGB getRGBFromAWTColor(Color color) {
		return new RGB(color.getRed(), color.getGreen(), color.getBlue());
	}

	public static Color getAWTColorFromRGB(RGB rgb) {
		return new Color(rgb.red, rgb.green, rgb.blue);
	}
}
