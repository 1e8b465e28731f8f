package melrotra.item;

import melrotra.item.type.ItemType;

/**
 * A function of a project: a template applied to input matrices and parameters
 */
public class FunctionHandler extends Item {

	public FunctionHandler(NameAndPackage namePackage) {
		super(namePackage);
	}

	@Override
	public ItemType getItemType() {
		return ItemType.FUNCTION;
	}
}
