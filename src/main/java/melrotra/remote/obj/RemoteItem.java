/*
 * Wraps a model item together with its project so the GUI can read the item's name and package,
 * type and comment, and change the comment.
 */
package melrotra.remote.obj;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.project.Project;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRProjectItem;

/**
 * Gives the GUI access to an item of a project
 */
public class RemoteItem implements IRProjectItem {
	private Item item;
	private Project project;

	public RemoteItem(Item item, Project project) {
		this.item = item;
		this.project = project;
	}

	/** The item of the model */
	public Item getItem() {
		return item;
	}

	protected Project getProject() {
		return project;
	}

	public NameAndPackage getNamePackage() {
		return item.getNamePackage();
	}

	public ItemType getItemType() {
		return item.getItemType();
	}

	public String getComment() {
		return item.getComment();
	}

	public void setComment(String comment) {
		item.setComment(comment);
		// The item already holds the new comment when the project is told it was updated.
		project.itemUpdated(item);
	}
}
