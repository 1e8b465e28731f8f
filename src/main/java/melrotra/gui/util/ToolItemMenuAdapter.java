/*
 * Shows a menu under a tool item each time the item is selected.
 */
package melrotra.gui.util;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Opens a menu under a tool item when the item is clicked
 */
public class ToolItemMenuAdapter extends SelectionAdapter {
	private ToolItem item;
	private Menu menu;
	private ToolBar toolBar;

	public ToolItemMenuAdapter(ToolItem item, Menu menu, ToolBar toolBar) {
		this.item = item;
		this.menu = menu;
		this.toolBar = toolBar;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Rectangle rect = item.getBounds();
		// Item bounds are relative to the tool bar, so its bottom-left corner goes through
		// toDisplay: an item at x=40, y=0, 22 high maps (40, 22).
		Point pt = toolBar.toDisplay(new Point(rect.x, rect.y + rect.height));
		menu.setLocation(pt.x, pt.y);
		menu.setVisible(true);
	}
}
