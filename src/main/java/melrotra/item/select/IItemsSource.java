package melrotra.item.select;

import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;

/**
 * The items of one type to choose from, and their changes
 */
public interface IItemsSource {
	public ItemType getItemType();

	public IRItem[] getItems() throws ItemSourceException;

	/** The listener gets each later change of the items */
	public void setChangedListener(IItemsSourceListener listener);
}
