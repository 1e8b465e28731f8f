package melrotra.gui.util;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;

/**
 * Converts SWT images to AWT images, e.g. for the icons of the Swing windows
 */
public class AWTImageSWT {

	/** An ARGB image with the pixels, transparency and alpha of the SWT image data */
	public static BufferedImage convertToAWT(ImageData data) {
		BufferedImage image = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_ARGB);
		ImageData mask = data.transparentPixel >= 0 || data.maskData != null ? data.getTransparencyMask() : null;
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				int alpha;
				if (mask != null) {
					alpha = mask.getPixel(x, y) == 0 ? 0 : 255;
				} else if (data.alphaData != null || data.alpha != -1) {
					alpha = data.getAlpha(x, y);
				} else {
					alpha = 255;
				}
				image.setRGB(x, y, alpha << 24 | rgb.red << 16 | rgb.green << 8 | rgb.blue);
			}
		}
		return image;
	}
}
