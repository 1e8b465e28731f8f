package melrotra.remote.ri.machine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.project.IProjectLocation;
import melrotra.item.settings.MachineSettings;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.template.IRTemplate;

/**
 * A machine, local or on a server, that keeps and computes projects
 */
public interface IRMachine extends Remote {

	public MachineSettings getSettings() throws RemoteException;

	public void setSettings(MachineSettings settings) throws MachineException, RemoteException;

	/** Creates an empty project kept at the location */
	public IRProject newProject(IProjectLocation location) throws MachineException, RemoteException;

	/** Opens the project kept at the location */
	public IRProject openProject(IProjectLocation location) throws MachineException, RemoteException;

	public void closeProject(IRProject project) throws RemoteException;

	public void addMessagesListener(IMachineMessagesListener listener) throws RemoteException;

	public void removeMessagesListener(IMachineMessagesListener listener) throws RemoteException;

	public void addListener(IMachineListener listener) throws RemoteException;

	/** The template, null if the machine has none with that name */
	public IRTemplate getTemplate(NameAndPackage namePackage) throws RemoteException;

	/** The templates in name order, to make functions from */
	public List<? extends IRTemplate> getTemplates() throws RemoteException;
}
