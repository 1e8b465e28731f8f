package melrotra.gui.action;

import melrotra.remote.ri.IRItem;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens the viewer of an item
 */
public interface IViewAction extends IAction {
	public void view(IRItem item, Shell shell);
}
