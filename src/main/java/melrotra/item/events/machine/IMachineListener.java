package melrotra.item.events.machine;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Gets the changes of the templates of a machine
 */
public interface IMachineListener extends Remote {
	public void machineChanged(MachineEvent event) throws RemoteException;
}
