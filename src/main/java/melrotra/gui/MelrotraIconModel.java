/*
 * Supplies the tree icons by looking up names in the shared image pool: two fixed names for the
 * open and closed packages, and a name built from the item's type for each item.
 */
package melrotra.gui;

import java.rmi.RemoteException;

import melrotra.gui.trees.INamePackageTreeIconsModel;
import melrotra.gui.util.IImagePool;
import melrotra.remote.ri.IRItem;

import org.eclipse.swt.graphics.Image;

/**
 * The icons of the items by type, and of the open and closed packages
 */
public class MelrotraIconModel implements INamePackageTreeIconsModel {
	private IImagePool imagePool;

	public MelrotraIconModel(IImagePool imagePool) {
		this.imagePool = imagePool;
	}

	public Image getPackageOpenIcon() {
		return imagePool.getImage("dirOpen");
	}

	public Image getPackageCloseIcon() {
		return imagePool.getImage("dirClose");
	}

	public Image getItemIcon(IRItem item) throws RemoteException {
		// The key is the type's enum constant name in lower case, so an item of type MATRIX looks
		// up "matrix"; reading the type goes through IRItem, which is why RemoteException can come
		// out of this method.
		return imagePool.getImage(item.getItemType().name().toLowerCase());
	}
}
