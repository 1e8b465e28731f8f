package melrotra.gui.trees;

import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

/**
 * The items shown by a {@link NamePackageTree}, in the order used by find-next
 */
public interface INamePackageTreeModel {
	public int getItemsNumber();

	public IRItem getItem(int index);

	/** The index of the item, -1 if absent */
	public int getItemIndex(NameAndPackage namePackage) throws RemoteException;

	public void addListener(INamePackageTreeModelListener listener);
}
