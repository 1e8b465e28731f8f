package melrotra.gui.action;

import melrotra.gui.util.GUIFuture;
import melrotra.remote.ri.IRItem;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens the window that makes a new item
 */
public interface IAddAction extends IAction {

	/**
	 * @return set to the new item once it is saved; null if no item will come
	 */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage);
}
