/*
 * Adapts the model Machine to IRMachine for a GUI in the same process, passing settings, listeners
 * and script calls straight through. It keeps the list of open LocalProjects: newProject saves a
 * fresh project before listing it, openProject loads one from XML, lists it and starts its timers,
 * and closeProject delists it and stops them. Templates are handed out wrapped in RemoteTemplate,
 * and each template change first passes canChangeTemplate, which protects the "sys" package unless
 * LocalMachineSettings allow changing it.
 */
package melrotra.client;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.item.Machine;
import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.project.ProjectXML;
import melrotra.item.settings.MachineSettings;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.template.Template;
import melrotra.item.util.NamePackageUtils;
import melrotra.remote.obj.template.RemoteTemplate;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.remote.ri.template.IRTemplate;

/**
 * The machine that runs inside the program, served to the GUI in this process
 */
public class LocalMachine implements IRMachine {
	private Machine machine;
	/**
	 * The projects opened or created here, removed again on close.
	 */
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
			// The project is saved before it is listed, so a failed save lists nothing and returns
			// nothing.
			localProject.save();
		} catch (ProjectException e) {
			throw new MachineException("Creating the project " + location + " got", e);
		}
		projects.add(localProject);
		return localProject;
	}

	public IRProject openProject(IProjectLocation location) throws MachineException {
		try {
			// If loading throws, nothing is listed; timers start only after the project is listed.
			LocalProject localProject = new LocalProject(ProjectXML.load(location, machine), this);
			projects.add(localProject);
			localProject.startTimers();
			return localProject;
		} catch (ProjectException e) {
			throw new MachineException("Opening the project " + location + " got", e);
		}
	}

	/** Stops the timers of the project */
	public void closeProject(IRProject project) {
		// Only a LocalProject can be closed: the cast below fails for any other IRProject, after
		// the removal has been tried.
		projects.remove(project);
		((LocalProject) project).stopTimers();
	}

	public void addMessagesListener(IMachineMessagesListener listener) {
		machine.addMessagesListener(listener);
	}

	public void removeMessagesListener(IMachineMessagesListener listener) {
		machine.removeMessagesListener(listener);
	}

	public void addListener(IMachineListener listener) {
		machine.addListener(listener);
	}

	public RemoteTemplate getTemplate(NameAndPackage namePackage) {
		Template template = machine.getTemplate(namePackage);
		// Null when the machine has no template of that name; each call makes a new wrapper.
		return template == null ? null : new RemoteTemplate(template);
	}

	/** The templates in name order */
	public List<RemoteTemplate> getTemplates() {
		// A new wrapper is built for each template on every call.
		List<RemoteTemplate> result = new ArrayList<RemoteTemplate>();
		for (Template template : machine.getTemplates()) {
			result.add(new RemoteTemplate(template));
		}
		return result;
	}

	/**
	 * False for a template of the package "sys", unless the settings of the machine allow to
	 * change those templates
	 */
	public boolean canChangeTemplate(NameAndPackage namePackage) {
		MachineSettings settings = getSettings();
		// The settings flag wins before any package check; only LocalMachineSettings carry it, so
		// other settings always fall through to the check.
		if (settings instanceof LocalMachineSettings && ((LocalMachineSettings) settings).canSaveTemplatesInSys()) {
			return true;
		}
		String[] packageParts = NamePackageUtils.packageParts(namePackage);
		// A template with no package parts can always change; otherwise only a first part equal to
		// exactly "sys" is refused, so a first part such as "system" passes.
		return packageParts.length == 0 || !packageParts[0].equals("sys");
	}

	private void checkCanChangeTemplate(NameAndPackage namePackage) throws MachineException {
		if (!canChangeTemplate(namePackage)) {
			throw new MachineException("The templates of the package sys cannot be changed (see the machine settings)");
		}
	}

	public RemoteTemplate addTemplate(Template template) throws MachineException {
		// The check comes first, so a refused template leaves the machine untouched.
		checkCanChangeTemplate(template.getNamePackage());
		machine.addTemplate(template);
		return new RemoteTemplate(template);
	}

	public RemoteTemplate updateTemplate(Template template) throws MachineException {
		checkCanChangeTemplate(template.getNamePackage());
		machine.updateTemplate(template);
		return new RemoteTemplate(template);
	}

	public void deleteTemplate(NameAndPackage namePackage) throws MachineException {
		checkCanChangeTemplate(namePackage);
		machine.deleteTemplate(namePackage);
	}

	public void renameTemplate(IRTemplate template, NameAndPackage newNamePackage) throws MachineException, RemoteException {
		// Both the old and the new name are checked, so renaming into or out of "sys" is refused
		// alike.
		checkCanChangeTemplate(template.getNamePackage());
		checkCanChangeTemplate(newNamePackage);
		machine.renameTemplate(template.getNamePackage(), newNamePackage);
	}

	/** Builds the functions of the scripts; null before the templates are loaded */
	public ScriptFunctionFactory getScriptFunctionFactory() {
		return machine.getFunctionFactory();
	}

	public void saveScript(String path, String text) throws IOException {
		machine.saveScript(path, text);
	}

	public String loadScript(String path) throws MachineException {
		return machine.loadScript(path);
	}
}
