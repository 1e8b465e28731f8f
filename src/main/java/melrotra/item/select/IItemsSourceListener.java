package melrotra.item.select;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

/**
 * Gets the changes of the items of a source
 */
public interface IItemsSourceListener {
	public void add(IRItem item);

	public void remove(NameAndPackage namePackage);

	public void update(IRItem item);
}
