package melrotra.remote.util;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

import melrotra.remote.ri.IRItem;

/**
 * Helpers for remote items
 */
public class RemoteItemHelp {

	/** The name and package of the item as text for messages; never fails */
	public static String getNamePackage(IRItem item) {
		if (item == null) {
			return "<none>";
		}
		try {
			return item.getNamePackage().toString();
		} catch (RemoteException e) {
			return "<unreachable item>";
		}
	}

	/**
	 * Exports the callback when the target it is handed to lives on a server, so that the server can call it back.
	 * A local target calls the callback directly.
	 */
	public static void exportObjectIfReallyRemote(Remote callback, Object target) throws RemoteException {
		if (target instanceof Proxy || target instanceof RemoteObject) {
			UnicastRemoteObject.exportObject(callback, 0);
		}
	}
}
