package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

/**
 * An item of a project or a machine, seen from the GUI
 */
public interface IRItem extends Remote {

	public NameAndPackage getNamePackage() throws RemoteException;

	public ItemType getItemType() throws RemoteException;

	public String getComment() throws RemoteException;

	/** Changes the comment; the project tells its listeners */
	public void setComment(String comment) throws RemoteException;
}
