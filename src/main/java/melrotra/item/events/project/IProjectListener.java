package melrotra.item.events.project;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Gets the changes of the items of a project
 */
public interface IProjectListener extends Remote {
	public void projectChanged(ProjectEvent event) throws RemoteException;
}
