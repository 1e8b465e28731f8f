package melrotra.gui.util;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The tool bar at the top of the viewers; its drop-down items open menus through {@link ToolItemMenuAdapter}
 */
public class ToolBarWithMenu {
	private ToolBar toolBar;

	public ToolBarWithMenu(Composite parent, int style) {
		toolBar = new ToolBar(parent, style);
	}

	public ToolBar getToolBar() {
		return toolBar;
	}
}
