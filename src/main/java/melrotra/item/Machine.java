package melrotra.item;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.item.events.message.Message;
import melrotra.item.settings.MachineSettings;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.template.Template;
import melrotra.item.template.TemplateFiles;
import melrotra.item.template.TemplateLocations;
import melrotra.item.type.OperationType;
import melrotra.util.XMLException;

/**
 * The engine of a machine: its settings, and the listeners of its messages and template changes
 */
public class Machine {
	private static Logger log = Logger.getLogger("Machine");
	private MachineSettings settings;
	private List<IMachineMessagesListener> messagesListeners = new ArrayList<IMachineMessagesListener>();
	private List<IMachineListener> listeners = new ArrayList<IMachineListener>();
	private Map<NameAndPackage, Template> templates = new TreeMap<NameAndPackage, Template>();
	private TemplateFiles templateFiles;
	private ScriptFunctionFactory functionFactory;
	private ScheduledExecutorService scheduler;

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

	public synchronized void removeMessagesListener(IMachineMessagesListener listener) {
		messagesListeners.remove(listener);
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

	/**
	 * Reads the templates from their definition files
	 * @param factory builds the functions of the templates
	 * @return the failures of the files that could not be read
	 */
	public synchronized List<Exception> loadTemplates(TemplateFiles files, ScriptFunctionFactory factory) {
		List<Exception> errors = new ArrayList<Exception>();
		templateFiles = files;
		functionFactory = factory;
		for (Template template : files.loadAll(errors)) {
			templates.put(template.getNamePackage(), template);
		}
		return errors;
	}

	/**
	 * Reads the templates from the definition directories of the locations files, with the script
	 * directories and template-code jars they name
	 * @return the failures of the files that could not be read
	 */
	public List<Exception> loadTemplates(IConfigPath configPath, String appDir) throws ConfigPathException, IOException {
		return loadTemplates(new TemplateFiles(TemplateLocations.read(configPath, "templatesDefinitions", appDir)),
				new ScriptFunctionFactory(appDir, TemplateLocations.read(configPath, "scripts", appDir), TemplateLocations.read(configPath, "templatesCode", appDir)));
	}

	/** Builds the functions of the templates; null before the templates are loaded */
	public synchronized ScriptFunctionFactory getFunctionFactory() {
		return functionFactory;
	}

	/** Runs the timers of the projects, one firing at a time; its thread does not keep the program alive */
	public synchronized ScheduledExecutorService getScheduler() {
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "Timers");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
		return scheduler;
	}

	/** The template, null if the machine has none with that name */
	public synchronized Template getTemplate(NameAndPackage namePackage) {
		return templates.get(namePackage);
	}

	/** The templates in name order */
	public synchronized List<Template> getTemplates() {
		return new ArrayList<Template>(templates.values());
	}

	/** Adds the template and writes its definition file; refused if the name is taken */
	public void addTemplate(Template template) throws MachineException {
		synchronized (this) {
			if (templates.containsKey(template.getNamePackage())) {
				throw new MachineException("The template " + template.getNamePackage() + " already exists");
			}
			writeTemplate(template);
		}
		fireMachineChanged(new MachineEvent(template.getNamePackage(), OperationType.ADD));
	}

	/** Replaces the template of the same name and writes its definition file */
	public void updateTemplate(Template template) throws MachineException {
		synchronized (this) {
			checkTemplateExists(template.getNamePackage());
			writeTemplate(template);
		}
		fireMachineChanged(new MachineEvent(template.getNamePackage(), OperationType.UPDATE));
	}

	public void deleteTemplate(NameAndPackage namePackage) throws MachineException {
		synchronized (this) {
			checkTemplateExists(namePackage);
			try {
				templateFiles.delete(namePackage);
			} catch (IOException e) {
				throw new MachineException("Deleting the template " + namePackage + " got", e);
			}
			templates.remove(namePackage);
		}
		fireMachineChanged(new MachineEvent(namePackage, OperationType.DELETE));
	}

	/** Gives the template another name; the listeners hear of a delete and an add */
	public void renameTemplate(NameAndPackage namePackage, NameAndPackage newNamePackage) throws MachineException {
		synchronized (this) {
			checkTemplateExists(namePackage);
			if (templates.containsKey(newNamePackage)) {
				throw new MachineException("The template " + newNamePackage + " already exists");
			}
			writeTemplate(templates.get(namePackage).copyAs(newNamePackage));
			try {
				templateFiles.delete(namePackage);
			} catch (IOException e) {
				throw new MachineException("Deleting the template " + namePackage + " got", e);
			}
			templates.remove(namePackage);
		}
		fireMachineChanged(new MachineEvent(namePackage, OperationType.DELETE));
		fireMachineChanged(new MachineEvent(newNamePackage, OperationType.ADD));
	}

	private void checkTemplateExists(NameAndPackage namePackage) throws MachineException {
		if (!templates.containsKey(namePackage)) {
			throw new MachineException("The template " + namePackage + " does not exist");
		}
	}

	private void writeTemplate(Template template) throws MachineException {
		if (templateFiles == null) {
			throw new MachineException("The machine has no templates definitions");
		}
		try {
			templateFiles.save(template);
		} catch (IOException e) {
			throw new MachineException("Writing the template " + template.getNamePackage() + " got", e);
		} catch (XMLException e) {
			throw new MachineException("Writing the template " + template.getNamePackage() + " got", e);
		}
		templates.put(template.getNamePackage(), template);
	}

	/** Writes the text of a script to the file */
	public void saveScript(String path, String text) throws IOException {
		FileSaver.saveFile(path, text);
	}

	/** The text of the script in the file */
	public String loadScript(String path) throws MachineException {
		try {
			return FileLoader.loadFile(path);
		} catch (IOException e) {
			throw new MachineException("Loading the script " + path + " got", e);
		}
	}
}
