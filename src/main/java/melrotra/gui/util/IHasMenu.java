package melrotra.gui.util;

import org.eclipse.swt.widgets.Menu;

/**
 * Defines an interface for objects having a menu.
 */
public interface IHasMenu {
	
	/**
	 * Lets callers reach an object's SWT menu without knowing its concrete type.
	 */
	public Menu getMenu();
	
}
