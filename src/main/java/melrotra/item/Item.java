package melrotra.item;

import melrotra.item.type.ItemType;

/**
 * An item of a project or of a machine, with its name, package and comment
 */
public abstract class Item {
	private NameAndPackage namePackage;
	private String comment = "";

	protected Item(NameAndPackage namePackage) {
		this.namePackage = namePackage;
	}

	public abstract ItemType getItemType();

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public void setNamePackage(NameAndPackage namePackage) {
		this.namePackage = namePackage;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment == null ? "" : comment;
	}

	/** True if this item refers to the other item, which then cannot be removed */
	public boolean uses(Item other) {
		return false;
	}
}
