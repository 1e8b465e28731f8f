package melrotra.client;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Machine;
import melrotra.item.MachineException;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.project.ProjectXML;
import melrotra.item.settings.MachineSettings;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.machine.IRMachine;

/**
 * The machine that runs inside the program, served to the GUI in this process
 */
public class LocalMachine implements IRMachine {
	private Machine machine;
	private List<LocalProject> projects = new ArrayList<LocalProject>();

	public LocalMachine(Machine machine) {
		this.machine = machine;
	}

	/** The machine of the model */
	public Machine getMachine() {
		return machine;
	}

	public MachineSettings getSettings() {
		return machine.getSettings();
	}

	public void setSettings(MachineSettings settings) {
		machine.setSettings(settings);
	}

	public IRProject newProject(IProjectLocation location) throws MachineException {
		Project project = new Project(machine);
		project.setLocation(location);
		LocalProject localProject = new LocalProject(project, this);
		try {
			localProject.save();
		} catch (ProjectException e) {
			throw new MachineException("Creating the project " + location + " got", e);
		}
		projects.add(localProject);
		return localProject;
	}

	public IRProject openProject(IProjectLocation location) throws MachineException {
		try {
			LocalProject localProject = new LocalProject(ProjectXML.load(location, machine), this);
			projects.add(localProject);
			return localProject;
		} catch (ProjectException e) {
			throw new MachineException("Opening the project " + location + " got", e);
		}
	}

	public void closeProject(IRProject project) {
		projects.remove(project);
	}

	public void addMessagesListener(IMachineMessagesListener listener) {
		machine.addMessagesListener(listener);
	}

	public void addListener(IMachineListener listener) {
		machine.addListener(listener);
	}
}
