package melrotra.gui.util;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Lays out a window part as an optional header on top, a content taking the free space and a
 * row of buttons at the bottom
 */
public class LayoutWithButtons {

	/**
	 * Puts the children of the parent in one column
	 * 
	 * @param header the header at the top, null if none
	 * @param heightHint preferred height of the content in pixels, 0 for none
	 * @param widthHint preferred width of the content in pixels, 0 for none
	 */
	public static void layout(Composite parent, Control header, Control content, Control buttons, int heightHint, int widthHint) {
		parent.setLayout(new GridLayout());
		if (header != null) {
			header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
		GridData contentData = new GridData(GridData.FILL_BOTH);
		if (heightHint > 0) {
			contentData.heightHint = heightHint;
		}
		if (widthHint > 0) {
			contentData.widthHint = widthHint;
		}
		content.setLayoutData(contentData);
		buttons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}
}
