package melrotra.gui.trees;

import melrotra.remote.ri.IRItem;

/**
 * Gets the selections in a {@link NamePackageTree}; the item is null for a package
 */
public interface INamePackageTreeSelectionListener {
	public void selected(IRItem item);

	public void doubleClicked(IRItem item);
}
