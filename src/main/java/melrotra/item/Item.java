package melrotra.item;

import java.util.Collections;
import java.util.List;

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

	/** Called once the item has left its project: it stops what it does on its own, e.g. following its inputs */
	public void removed() {
	}

	/** The items this item reads, e.g. the input matrices of a function; they cannot be removed while it is there */
	public List<Item> getUsedItems() {
		return Collections.emptyList();
	}

	/** The items this item writes, e.g. the output matrices of a function; they cannot be removed while it is there */
	public List<Item> getProducedItems() {
		return Collections.emptyList();
	}
}
