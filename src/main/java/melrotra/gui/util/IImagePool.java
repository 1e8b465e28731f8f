package melrotra.gui.util;

import org.eclipse.swt.graphics.Image;

/**
 * ImagePoolFromFile returns the same cached Image for repeated names. Callers therefore share it
 * and should not dispose it.
 */
public interface IImagePool {
	
	/**
	 * Load the image using the given name
	 * @param name Image name without any suffix, e.g. "button" or "melrotraIcon", ...
	 */
	public Image getImage( final String name );
}
