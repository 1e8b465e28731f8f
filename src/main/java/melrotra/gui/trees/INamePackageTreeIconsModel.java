package melrotra.gui.trees;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.remote.ri.IRItem;

import org.eclipse.swt.graphics.Image;

/**
 * The icons of the packages and items of a {@link NamePackageTree}
 */
public interface INamePackageTreeIconsModel {
	public Image getPackageOpenIcon();

	public Image getPackageCloseIcon();

	public Image getItemIcon(IRItem item) throws GUIException, RemoteException;
}
