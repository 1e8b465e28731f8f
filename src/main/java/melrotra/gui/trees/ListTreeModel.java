/*
 * ListTreeModel keeps items and their names in two parallel lists with equal indices, sorted
 * ascending by NameAndPackage.compareTo. Each name is read from the item once, when it is
 * inserted, so later lookups use the cached names. The public changes update both lists first and
 * then tell every listener.
 */
package melrotra.gui.trees;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

/**
 * A tree model over a list of items kept in name order
 */
public class ListTreeModel implements INamePackageTreeModel {
	/**
	 * items and names keep the same size, and the name at an index belongs to the item at that
	 * index.
	 */
	private List<IRItem> items = new ArrayList<IRItem>();
	private List<NameAndPackage> names = new ArrayList<NameAndPackage>();
	private List<INamePackageTreeModelListener> listeners = new ArrayList<INamePackageTreeModelListener>();

	public ListTreeModel(List<IRItem> initialItems) throws ModelException {
		for (IRItem item : initialItems) {
			insert(item);
		}
	}

	/**
	 * A linear scan stops at the first name not smaller than the new one, so an equal name goes
	 * before the existing one; with names [a, c], b stops at index 1, giving [a, b, c].
	 */
	private int insert(IRItem item) throws ModelException {
		NameAndPackage namePackage = readName(item);
		int index = 0;
		while (index < names.size() && names.get(index).compareTo(namePackage) < 0) {
			index++;
		}
		items.add(index, item);
		names.add(index, namePackage);
		return index;
	}

	private NameAndPackage readName(IRItem item) throws ModelException {
		try {
			return item.getNamePackage();
		} catch (RemoteException e) {
			// A failed remote read becomes a ModelException, so a failure in the constructor stops
			// the whole model from being built.
			throw new ModelException("Reading the name of the item " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	public int getItemsNumber() {
		return items.size();
	}

	public IRItem getItem(int index) {
		return items.get(index);
	}

	public int getItemIndex(NameAndPackage namePackage) {
		return names.indexOf(namePackage);
	}

	public void addListener(INamePackageTreeModelListener listener) {
		listeners.add(listener);
	}

	public void add(IRItem item) throws ModelException {
		// The item is inserted before the listeners are told, so they find it through
		// getItemIndex.
		insert(item);
		for (INamePackageTreeModelListener listener : listeners) {
			listener.itemAdded(item);
		}
	}

	public void remove(NameAndPackage namePackage) {
		int index = names.indexOf(namePackage);
		// An unknown name changes nothing and notifies no one.
		if (index < 0) {
			return;
		}
		IRItem item = items.remove(index);
		names.remove(index);
		for (INamePackageTreeModelListener listener : listeners) {
			listener.itemRemoved(item);
		}
	}

	public void update(IRItem item) throws ModelException {
		// If the item's name is not found, nothing is stored, but the listeners are still told.
		int index = names.indexOf(readName(item));
		if (index >= 0) {
			items.set(index, item);
		}
		for (INamePackageTreeModelListener listener : listeners) {
			listener.itemUpdated(item);
		}
	}

	/** The item, now under a new name, was known under oldNamePackage */
	public void rename(IRItem item, NameAndPackage oldNamePackage) throws ModelException {
		// The old entry is removed and the item is inserted again at its sorted position; if the
		// old name is absent, this works like add.
		int index = names.indexOf(oldNamePackage);
		if (index >= 0) {
			items.remove(index);
			names.remove(index);
		}
		insert(item);
		for (INamePackageTreeModelListener listener : listeners) {
			listener.itemRenamed(item, oldNamePackage);
		}
	}
}
