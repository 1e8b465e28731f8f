package melrotra.item;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.item.events.message.Message;
import melrotra.item.settings.MachineSettings;

/**
 * The engine of a machine: its settings, and the listeners of its messages and template changes
 */
public class Machine {
	private static Logger log = Logger.getLogger("Machine");
	private MachineSettings settings;
	private List<IMachineMessagesListener> messagesListeners = new ArrayList<IMachineMessagesListener>();
	private List<IMachineListener> listeners = new ArrayList<IMachineListener>();

	public Machine(MachineSettings settings) {
		this.settings = settings;
	}

	public MachineSettings getSettings() {
		return settings;
	}

	public void setSettings(MachineSettings settings) {
		this.settings = settings;
	}

	public synchronized void addMessagesListener(IMachineMessagesListener listener) {
		messagesListeners.add(listener);
	}

	public synchronized void addListener(IMachineListener listener) {
		listeners.add(listener);
	}

	/** Sends the messages to the listeners */
	public void raiseMessages(Message... messages) {
		List<IMachineMessagesListener> copy;
		synchronized (this) {
			copy = new ArrayList<IMachineMessagesListener>(messagesListeners);
		}
		for (IMachineMessagesListener listener : copy) {
			try {
				listener.messageRaised(messages);
			} catch (RemoteException e) {
				log.log(Level.WARNING, "Sending messages to a listener got", e);
			}
		}
	}

	/** Tells the listeners that a template changed */
	public void fireMachineChanged(MachineEvent event) {
		List<IMachineListener> copy;
		synchronized (this) {
			copy = new ArrayList<IMachineListener>(listeners);
		}
		for (IMachineListener listener : copy) {
			try {
				listener.machineChanged(event);
			} catch (RemoteException e) {
				log.log(Level.WARNING, "Telling a listener of " + event.getWhat() + " got", e);
			}
		}
	}
}
