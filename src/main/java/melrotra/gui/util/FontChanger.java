/*
 * Derives a new Font from an existing one with the bold or italic style bit set or cleared.
 */
package melrotra.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class FontChanger {

	public static Font getBoldFont( final Font f , final boolean b ) {
		return getFontWithProperty(f, SWT.BOLD , b);
	}
	
	public static Font getItalicFont( final Font f , final boolean b ) {
		return getFontWithProperty(f, SWT.ITALIC , b);
	}
	
	
	
	private static Font getFontWithProperty( final Font f , final int swtProperty , final boolean set ){
		final FontData[] fontData = f.getFontData();
		// Each FontData has the bit ORed in or masked out with its complement, and its other bits
		// are kept. For example, BOLD|ITALIC with bold cleared leaves ITALIC.
		for (FontData fd : fontData) {
			if (set)
				fd.setStyle( fd.getStyle() | swtProperty );
			else {
				fd.setStyle( fd.getStyle() & ~swtProperty );
			}
		}

		// The result is a new Font on the same device as f.
		return new Font(f.getDevice(), fontData);
	}
	
}
