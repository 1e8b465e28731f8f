package melrotra.item;

import melrotra.item.type.ItemType;

/**
 * A timer of a project: fires functions on a schedule
 */
public class Timer extends Item {

	public Timer(NameAndPackage namePackage) {
		super(namePackage);
	}

	@Override
	public ItemType getItemType() {
		return ItemType.TIMER;
	}
}
