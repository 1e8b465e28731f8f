package melrotra.gui.action;

import melrotra.remote.ri.IRItem;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens the info window of an item
 */
public interface IInfoAction extends IAction {
	public void info(IRItem item, Shell shell);
}
