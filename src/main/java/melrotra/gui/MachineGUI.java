package melrotra.gui;

import java.io.File;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import melrotra.gui.diagram.Diagram;
import melrotra.gui.diagram.DiagramBuilder;
import melrotra.gui.diagram.DiagramWindow;
import melrotra.gui.connect.ChangePasswordDialog;
import melrotra.gui.listener.MachineMessageListenerForView;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.settings.machine.MachineSettingsDialog;
import melrotra.gui.settings.project.ProjectSettingsDialog;
import melrotra.gui.trees.ModelException;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.InfoGathererException;
import melrotra.item.MachineException;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.MachineSettings;
import melrotra.item.settings.ProjectSettings;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.IRServer;
import melrotra.remote.ri.machine.IRMachine;
import melrotra.remote.util.RemoteItemHelp;
import melrotra.server.security.AccountChangeException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The tab of a machine: a tab for each of its open projects. The project menu of the main window acts on it.
 */
public class MachineGUI extends Composite implements ChangePasswordDialog.IChangePassword {
	private MainGUI mainGUI;
	private IRMachine machine;
	private String machineId;
	private CTabFolder tabProjects;
	/** The server the user logged in to, null for the local machine */
	private IRServer server;
	private String userId;
	private MachineMessageListenerForView messagesListener;

	/**
	 * @param machineId identifies the machine in the ids of the window positions
	 */
	public MachineGUI(Composite parent, MainGUI mainGUI, IRMachine machine, String machineId) throws RemoteException {
		super(parent, SWT.NONE);
		this.mainGUI = mainGUI;
		this.machine = machine;
		this.machineId = machineId;
		setLayout(new FillLayout());
		buildGUI(this);
		messagesListener = new MachineMessageListenerForView(mainGUI.getMessageView(), getDisplay());
		RemoteItemHelp.exportObjectIfReallyRemote(messagesListener, machine);
		machine.addMessagesListener(messagesListener);
	}

	/**
	 * The tab of the machine of a server
	 * @param userId the user logged in to the server
	 */
	public MachineGUI(Composite parent, MainGUI mainGUI, IRMachine machine, String machineId, IRServer server, String userId) throws RemoteException {
		this(parent, mainGUI, machine, machineId);
		this.server = server;
		this.userId = userId;
	}

	/** Builds the content of the tab in the composite */
	protected void buildGUI(Composite parent) {
		tabProjects = new CTabFolder(parent, SWT.BORDER | SWT.TOP);
	}

	public MainGUI getMainGUI() {
		return mainGUI;
	}

	public IRMachine getMachine() {
		return machine;
	}

	public String getMachineId() {
		return machineId;
	}

	/** True for the machine of a server */
	public boolean isRemote() {
		return server != null;
	}

	public DialogSettings getDialogSettings() {
		return mainGUI.getDialogSettings();
	}

	/** The tree of the templates of the machine, null if the tab shows none */
	public TemplateGUI getTemplateGUI() {
		return null;
	}

	/** The project of the tab in front, null if none is open */
	public ProjectGUI getCurrentProjectTab() {
		CTabItem item = tabProjects.getSelection();
		return item == null ? null : (ProjectGUI) item.getControl();
	}

	/** Brings the tab of the project to the front */
	public void setCurrentProjectTab(ProjectGUI projectGUI) {
		for (CTabItem item : tabProjects.getItems()) {
			if (item.getControl() == projectGUI) {
				tabProjects.setSelection(item);
			}
		}
	}

	/** The locations of the open projects */
	public List<IProjectLocation> getProjectLocations() throws RemoteException {
		List<IProjectLocation> locations = new ArrayList<IProjectLocation>();
		for (CTabItem item : tabProjects.getItems()) {
			locations.add(((ProjectGUI) item.getControl()).getProject().getLocation());
		}
		return locations;
	}

	/** Adds the tab of the project and brings it to the front */
	public ProjectGUI addProjectTab(IRProject project) throws RemoteException, ModelException {
		IProjectLocation location = project.getLocation();
		ProjectGUI projectGUI = new ProjectGUI(tabProjects, this, project, machineId + "!" + location.asURL());
		CTabItem item = new CTabItem(tabProjects, SWT.NONE);
		item.setText(new File(location.toString()).getName());
		item.setToolTipText(location.toString());
		item.setControl(projectGUI);
		tabProjects.setSelection(item);
		return projectGUI;
	}

	/**
	 * Asks where the project is kept
	 * @param isNew true for a new project
	 * @return null on cancel
	 */
	protected IProjectLocation chooseLocation(boolean isNew) {
		String path = InputDialogHandler.input(getShell(), isNew ? "New Project" : "Open Project", "File:",
				"Path of the project file on the machine " + machineId, Pattern.compile(".+"), getDialogSettings());
		return path == null ? null : new FileProjectLocation(new File(path));
	}

	public void newProject() {
		IProjectLocation location = chooseLocation(true);
		if (location == null) return;
		try {
			addProjectTab(machine.newProject(location));
		} catch (MachineException e) {
			MessageBoxAndLog.show(getShell(), "New Project", "Creating the project " + location + " got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "New Project", "Creating the project " + location + " got", e);
		} catch (ModelException e) {
			MessageBoxAndLog.show(getShell(), "New Project", "Creating the project " + location + " got", e);
		}
	}

	public void openProject() {
		IProjectLocation location = chooseLocation(false);
		if (location != null) {
			openProject(location);
		}
	}

	/** Opens the project kept at the location in a new tab */
	public void openProject(IProjectLocation location) {
		try {
			addProjectTab(machine.openProject(location));
		} catch (MachineException e) {
			MessageBoxAndLog.show(getShell(), "Open Project", "Opening the project " + location + " got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Open Project", "Opening the project " + location + " got", e);
		} catch (ModelException e) {
			MessageBoxAndLog.show(getShell(), "Open Project", "Opening the project " + location + " got", e);
		}
	}

	public void saveProject() {
		ProjectGUI projectGUI = getCurrentProjectTab();
		if (projectGUI == null) return;
		try {
			projectGUI.getProject().save();
		} catch (ProjectException e) {
			MessageBoxAndLog.show(getShell(), "Save Project", "Saving the project got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Save Project", "Saving the project got", e);
		}
	}

	/** Closes the project in front, asking first to save its changes */
	public void closeProject() {
		ProjectGUI projectGUI = getCurrentProjectTab();
		if (projectGUI == null) return;
		IRProject project = projectGUI.getProject();
		try {
			if (project.isModified()) {
				int answer = MessageBoxHandler.show(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL, "Close Project", "Save the changes of the project before closing it?");
				if (answer == SWT.CANCEL) return;
				if (answer == SWT.YES) project.save();
			}
			projectGUI.stopListening();
			machine.closeProject(project);
			tabProjects.getSelection().dispose();
			projectGUI.dispose();
		} catch (ProjectException e) {
			MessageBoxAndLog.show(getShell(), "Close Project", "Saving the project got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Close Project", "Closing the project got", e);
		}
	}

	/** Edits the settings of the project in front */
	public void editProjectSettings() {
		ProjectGUI projectGUI = getCurrentProjectTab();
		if (projectGUI == null) return;
		try {
			ProjectSettings settings = projectGUI.getProject().getSettings();
			if (ProjectSettingsDialog.show(getShell(), settings, getDialogSettings())) {
				projectGUI.getProject().setSettings(settings);
			}
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Project Settings", "Changing the project settings got", e);
		}
	}

	/** Opens the diagram of the items of the project in front */
	public void showDiagram() {
		ProjectGUI projectGUI = getCurrentProjectTab();
		if (projectGUI == null) return;
		try {
			Diagram diagram = DiagramBuilder.build(projectGUI.getProject());
			Shell shell = WinPosSWT.buildShellFromDefaultId(getShell(), SWT.SHELL_TRIM, "Diagram of " + projectGUI.getProject().getLocation(), "diagram", mainGUI.getWinPosRepository());
			shell.setImage(mainGUI.getImagePool().getImage("melrotra_ico"));
			shell.setLayout(new FillLayout());
			new DiagramWindow(shell, diagram, projectGUI);
			shell.open();
		} catch (InfoGathererException e) {
			MessageBoxAndLog.show(getShell(), "Diagram", "Building the diagram of the project got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Diagram", "Building the diagram of the project got", e);
		}
	}

	/** Edits the settings of the machine */
	public void editMachineSettings() {
		try {
			MachineSettings settings = machine.getSettings();
			if (MachineSettingsDialog.showGeneral(getShell(), settings, getDialogSettings())) {
				machine.setSettings(settings);
			}
		} catch (MachineException e) {
			MessageBoxAndLog.show(getShell(), "Machine Settings", "Changing the machine settings got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(getShell(), "Machine Settings", "Changing the machine settings got", e);
		}
	}

	/** Changes the password of the user on the server */
	public void editPassword() {
		ChangePasswordDialog.show(getShell(), getDialogSettings(), this);
	}

	public void changePassword(String oldPassword, String newPassword) throws GUIException, AccountChangeException {
		try {
			server.changePassword(userId, oldPassword, newPassword);
		} catch (RemoteException e) {
			throw new GUIException("Changing the password of " + userId + " on " + machineId + " got", e);
		}
	}

	/**
	 * Closes the projects, asking first to save the changes of each, before the tab of the server is closed.
	 * A server that no longer answers does not keep its projects open.
	 * @return false if the user cancelled
	 */
	public boolean disconnect() {
		if (!saveChanges("Disconnect")) return false;
		closeProjects();
		return true;
	}

	/**
	 * Asks for each modified project whether to save its changes
	 * @return false if the user cancelled
	 */
	public boolean saveChanges(String title) {
		for (CTabItem item : tabProjects.getItems()) {
			IRProject project = ((ProjectGUI) item.getControl()).getProject();
			try {
				if (project.isModified()) {
					tabProjects.setSelection(item);
					int answer = MessageBoxHandler.show(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL, title, "Save the changes of the project before closing it?");
					if (answer == SWT.CANCEL) return false;
					if (answer == SWT.YES) project.save();
				}
			} catch (ProjectException e) {
				MessageBoxAndLog.show(getShell(), title, "Saving the project got", e);
				return false;
			} catch (RemoteException e) {
				MessageBoxAndLog.show(getShell(), title, "Closing the project got", e);
			}
		}
		return true;
	}

	/** Closes the projects without asking, and the machine sends no more messages to this tab */
	public void closeProjects() {
		for (CTabItem item : tabProjects.getItems()) {
			ProjectGUI projectGUI = (ProjectGUI) item.getControl();
			projectGUI.stopListening();
			try {
				machine.closeProject(projectGUI.getProject());
			} catch (RemoteException e) {
				mainGUI.getMessageView().addMessage("Machine", "Closing the project got", e);
			}
			item.dispose();
			projectGUI.dispose();
		}
		try {
			machine.removeMessagesListener(messagesListener);
		} catch (RemoteException e) {
			mainGUI.getMessageView().addMessage("Machine", "Closing the machine got", e);
		}
		try {
			UnicastRemoteObject.unexportObject(messagesListener, true);
		} catch (NoSuchObjectException e) {
			// the local machine calls the listener directly: it was never exported
		}
	}
}
