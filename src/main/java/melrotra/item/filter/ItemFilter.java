package melrotra.item.filter;

import melrotra.remote.ri.IRItem;

/**
 * Chooses the items to offer, e.g. only the numeric matrices
 */
public abstract class ItemFilter {

	/** True if the item is to be offered */
	public abstract boolean passes(IRItem item) throws FilterException;

	/** True if there is no filter or the item passes it */
	public static boolean passesFilter(ItemFilter filter, IRItem item) throws FilterException {
		return filter == null || filter.passes(item);
	}
}
