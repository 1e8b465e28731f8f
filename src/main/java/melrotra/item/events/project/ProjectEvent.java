/*
 * Serializable record, delivered to IProjectListener, of one change to a project item. It gives
 * the kind of item, the operation, and the item's current name, plus its previous name when the
 * operation is a rename.
 */
package melrotra.item.events.project;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;

/**
 * An item of a project was added, updated, renamed or deleted
 */
public class ProjectEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Tells listeners what kind of item changed, for example MATRIX for a Matrix, without their
	 * needing to load the item.
	 */
	private ItemType itemType;
	private OperationType operationType;
	private NameAndPackage namePackage;
	private NameAndPackage oldNamePackage;

	/**
	 * @param oldNamePackage the name before a RENAME, null otherwise
	 */
	public ProjectEvent(ItemType itemType, OperationType operationType, NameAndPackage namePackage, NameAndPackage oldNamePackage) {
		this.itemType = itemType;
		this.operationType = operationType;
		this.namePackage = namePackage;
		this.oldNamePackage = oldNamePackage;
	}

	public ItemType getItemType() {
		return itemType;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	/**
	 * For a rename this is the new name.
	 */
	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public NameAndPackage getOldNamePackage() {
		return oldNamePackage;
	}
}
