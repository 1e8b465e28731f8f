package melrotra.item.events.machine;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.events.message.Message;

/**
 * Gets the messages raised by a machine
 */
public interface IMachineMessagesListener extends Remote {
	public void messageRaised(Message[] arrMessage) throws RemoteException;
}
