/*
 * ListTreeModel calls these after changing its lists; itemRenamed also gets the name the item had
 * before.
 */
package melrotra.gui.trees;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

/**
 * Gets the changes of a {@link INamePackageTreeModel}
 */
public interface INamePackageTreeModelListener {
	public void itemAdded(IRItem item);

	public void itemRemoved(IRItem item);

	public void itemUpdated(IRItem item);

	public void itemRenamed(IRItem item, NameAndPackage oldNamePackage);
}
