package melrotra.gui.action;

import melrotra.remote.ri.IRItem;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens the editor of an item
 */
public interface IEditAction extends IAction {
	public void edit(IRItem item, Shell shell);
}
