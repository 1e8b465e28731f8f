/*
 * Starts the program and builds its main window, one tab per machine, and routes menu commands to
 * the machine tab in front. The constructor runs in a fixed order: it loads the user files from
 * the per-user directory, reads the help map, builds the window, and only then reports any errors
 * in the message view, since that view exists only after buildGUI. It then creates the local
 * machine tab and reopens the last session in it. Server tabs are added by connect through the RMI
 * registry. run drives the event loop: closing the window asks every tab about unsaved projects,
 * saves the session and closes the projects, and the window positions and server addresses are
 * written after the loop ends.
 */
package melrotra.gui;

import java.io.File;
import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;

import melrotra.client.LocalMachine;
import melrotra.client.settings.LocalMachineSettings;
import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.file.config.ConfigPath;
import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.gui.connect.ConnectDialog;
import melrotra.gui.connect.LoginDialog;
import melrotra.gui.connect.UserIdAndPassword;
import melrotra.gui.editor.script.ScriptEditor;
import melrotra.gui.file.xml.HelpXML;
import melrotra.gui.file.xml.settings.SessionXML;
import melrotra.gui.help.F1HelpFilter;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.help.HelpIndexer;
import melrotra.gui.help.HelpMap;
import melrotra.gui.help.HelpSearchHandler;
import melrotra.gui.key.KeyListenerForProjectMenu;
import melrotra.gui.key.KeyListenerForTemplateMenu;
import melrotra.gui.location.configuration.FilesLocationsDialog;
import melrotra.gui.settings.gui.GUISettings;
import melrotra.gui.settings.gui.GraphicalSettings;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.ImagePoolFromFile;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.windows.WinPosRepository;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.Machine;
import melrotra.item.matrix.format.MutableMatrixFormat;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.ServerLocation;
import melrotra.item.template.IScriptFunctionFactory;
import melrotra.remote.ri.IRServer;
import melrotra.remote.ri.machine.IRMachine;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The main window: the menu bar, the tabs of the machines and the message view.
 * Started with the application directory as first argument, "app" by default.
 */
public class MainGUI {
	/**
	 * Used only for failures met while the message view does not exist yet (loading user files) or
	 * no longer exists (saving them after the window is gone).
	 */
	private static Logger log = Logger.getLogger("MainGUI");

	private String appDir;
	/**
	 * Per-user folder holding positions.xml, addresses.xml, session.xml and machine.properties;
	 * saveSession creates it with mkdirs if it is missing.
	 */
	private File userDir;
	private IConfigPath configPath;
	private Shell shell;
	private IImagePool imagePool;
	/**
	 * Created with the field so it can be loaded before any shell is built; every shell built
	 * through WinPosSWT and the DialogSettings share it.
	 */
	private WinPosRepository winPosRepository = new WinPosRepository();
	private AddressesRepository addressesRepository = new AddressesRepository();
	private DialogSettings dialogSettings;
	private HelpSearchHandler helpSearchHandler;
	private GUISettings guiSettings;
	/**
	 * Null until buildGUI runs, so errors found before then are held (helpError) or logged.
	 */
	private MessageView messageView;
	/**
	 * Every item's control is a MachineGUI; run, disconnect and getCurrentMachineTab depend on
	 * this cast.
	 */
	private CTabFolder tabMachines;
	private Menu menuBar;
	private LocalMachineGUI localMachineGUI;

	public MainGUI(String appDir, Display display) throws Exception {
		this.appDir = appDir;
		this.userDir = new File(System.getProperty("user.home"), ".melrotra");
		this.configPath = new ConfigPath(appDir);
		imagePool = new ImagePoolFromFile(appDir, display);
		// Both loads share one try, so a failing positions file also skips the addresses file;
		// either way startup goes on.
		try {
			winPosRepository.load(getPositionsFile());
			addressesRepository.load(getAddressesFile());
		} catch (Exception e) {
			log.log(Level.WARNING, "Loading the user settings from " + userDir + " got", e);
		}
		GraphicalSettings graphicalSettings = new GraphicalSettings();
		HelpMap helpMap;
		// Held until buildGUI has created the message view, then reported below.
		Exception helpError = null;
		try {
			helpMap = HelpXML.fromXML(appDir, FileLoader.loadFile(configPath.getPathOf("help")));
		} catch (Exception e) {
			helpError = e;
			// Fallback map when the help file cannot be read, with its index under
			// appDir/help/index.
			helpMap = new HelpMap(appDir, appDir + "/help/index");
		}
		dialogSettings = new DialogSettings(imagePool, graphicalSettings, winPosRepository, new HelpHelper(helpMap, imagePool, winPosRepository));
		helpSearchHandler = new HelpSearchHandler(helpMap, dialogSettings);
		// The same GraphicalSettings object goes to both the dialog settings and the GUI settings.
		guiSettings = new GUISettings(new MutableMatrixFormat(), graphicalSettings);
		buildGUI();
		if (helpError != null) {
			messageView.addMessage("Main GUI", "Loading the help map got", helpError);
		}
		try {
			// An I/O failure here is only reported, and startup continues.
			HelpIndexer.buildIfMissing(helpMap.getHelpIndexDir());
		} catch (IOException e) {
			messageView.addMessage("Main GUI", "Building the help index got", e);
		}
		// Must come before openSession, because the session's projects are opened in the local
		// machine tab.
		buildLocalMachine();
		openSession();
	}

	/**
	 * Exceptions from loading the settings file or building the tab are not caught here; they end
	 * the constructor and main.
	 */
	private void buildLocalMachine() throws Exception {
		// The same file is handed to LocalMachineGUI, so settings edited later are saved back to
		// where they were read.
		File settingsFile = new File(userDir, "machine.properties");
		LocalMachine machine = new LocalMachine(new Machine(LocalMachineSettings.load(settingsFile)));
		// Runs after buildGUI, so template errors can go to the message view.
		loadTemplates(machine.getMachine());
		localMachineGUI = new LocalMachineGUI(tabMachines, this, machine, settingsFile);
		SWTUtils.addTab(tabMachines, localMachineGUI, "Local Machine");
		// The local machine is the first tab added, hence index 0.
		tabMachines.setSelection(0);
		// LocalMachineGUI leaves its template tree null when building it threw ModelException; no
		// template key filter is added then.
		if (localMachineGUI.getTemplateGUI() != null) {
			addKeyFilter(new KeyListenerForTemplateMenu(localMachineGUI.getTemplateGUI()));
		}
		addKeyFilter(new KeyListenerForProjectMenu(this));
		if ("gtk".equals(SWT.getPlatform())) {
			addKeyFilter(new F1HelpFilter());
		}
	}

	/** Listens to the keys of the whole display while the main window is open */
	private void addKeyFilter(final Listener filter) {
		// The filter is registered on the display, which lives longer than the shell, so it is
		// removed when the shell is disposed.
		final Display display = shell.getDisplay();
		display.addFilter(SWT.KeyDown, filter);
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				display.removeFilter(SWT.KeyDown, filter);
			}
		});
	}

	/** Reads the templates of the local machine from the directories of the locations files */
	private void loadTemplates(Machine machine) {
		try {
			// loadTemplates returns the errors of the templates that failed, each reported on its
			// own; an exception thrown outright is reported the same way.
			for (Exception e : machine.loadTemplates(configPath, appDir)) {
				messageView.addMessage("Main GUI", "Loading the templates got", e);
			}
		} catch (Exception e) {
			messageView.addMessage("Main GUI", "Loading the templates got", e);
		}
	}

	/** Opens the script editor of the local machine */
	private void openScriptEditor() {
		IScriptFunctionFactory factory = localMachineGUI.getMachine().getScriptFunctionFactory();
		// A null factory means there is nothing to build the editor from, so only an error box is
		// shown.
		if (factory == null) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR | SWT.OK, "Script Editor", "The templates of the local machine could not be loaded");
			return;
		}
		Shell scriptShell = WinPosSWT.buildShellFromDefaultId(shell, SWT.SHELL_TRIM, "Script Editor", "script", winPosRepository);
		SWTUtils.makeShellNotCloseableUsingESC(scriptShell);
		scriptShell.setImage(imagePool.getImage("melrotra_ico"));
		scriptShell.setLayout(new FillLayout());
		// The editor opens with the factory's first script type; if show returns null, the
		// unopened shell is disposed.
		if (ScriptEditor.show(scriptShell, factory.getScriptTypes()[0], localMachineGUI, factory) == null) {
			scriptShell.dispose();
			return;
		}
		scriptShell.open();
	}

	/** Edits the lists of the directories and jars of the templates and scripts */
	private void editFilesLocations() {
		try {
			FilesLocationsDialog.show(shell, appDir, dialogSettings, configPath);
		} catch (ConfigPathException e) {
			MessageBoxAndLog.show(shell, "Files Locations", "Opening the locations files got", e);
		}
	}

	/** Opens the projects that were open at the last exit */
	private void openSession() {
		File sessionFile = getSessionFile();
		// On a first start there is no session file and nothing is opened.
		if (!sessionFile.exists()) return;
		try {
			// openProject shows its own error box, so one project that fails to open does not stop
			// the rest; only reading or parsing the session file ends here.
			for (IProjectLocation location : SessionXML.fromXML(FileLoader.loadFile(sessionFile))) {
				localMachineGUI.openProject(location);
			}
		} catch (Exception e) {
			messageView.addMessage("Main GUI", "Opening the projects of the last session got", e);
		}
	}

	private void buildGUI() {
		// Top-level shell (parent null) whose position is kept under the id "main".
		shell = WinPosSWT.buildShellFromDefaultId(null, SWT.SHELL_TRIM, "Melrotra", "main", winPosRepository);
		shell.setImage(imagePool.getImage("melrotra_ico"));
		shell.setLayout(new FillLayout());
		menuBar = new Menu(shell, SWT.BAR);
		shell.setMenuBar(menuBar);
		Menu menuFile = addMenu("&File");
		SWTUtils.addPushMenu(menuFile, "E&xit", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		Menu menuProject = addMenu("&Project");
		SWTUtils.addPushMenu(menuProject, "&New Project...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Every Project menu command acts on the machine tab in front, which is the local
				// tab when none is selected.
				getCurrentMachineTab().newProject();
			}
		});
		SWTUtils.addPushMenu(menuProject, "&Open Project...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().openProject();
			}
		});
		SWTUtils.addPushMenu(menuProject, "&Save Project", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().saveProject();
			}
		});
		SWTUtils.addPushMenu(menuProject, "&Close Project", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().closeProject();
			}
		});
		SWTUtils.addPushMenu(menuProject, "Project Se&ttings...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().editProjectSettings();
			}
		});
		SWTUtils.addPushMenu(menuProject, "&Diagram...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().showDiagram();
			}
		});
		Menu menuMachine = addMenu("&Machine");
		SWTUtils.addPushMenu(menuMachine, "&Connect...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				connect();
			}
		});
		// Kept final so the Show listener below can enable or disable it.
		final MenuItem itemDisconnect = SWTUtils.addPushMenu(menuMachine, "&Disconnect", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				disconnect();
			}
		});
		final MenuItem itemPassword = SWTUtils.addPushMenu(menuMachine, "Change &Password...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().editPassword();
			}
		});
		// Only the tab of a server can be disconnected and has a password
		menuMachine.addListener(SWT.Show, new Listener() {
			// Checked each time the menu is shown, since the tab in front may have changed since
			// the last time.
			public void handleEvent(Event event) {
				boolean remote = getCurrentMachineTab().isRemote();
				itemDisconnect.setEnabled(remote);
				itemPassword.setEnabled(remote);
			}
		});
		SWTUtils.addPushMenu(menuMachine, "Machine &Settings...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().editMachineSettings();
			}
		});
		SWTUtils.addPushMenu(menuMachine, "Script &Editor...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openScriptEditor();
			}
		});
		SWTUtils.addPushMenu(menuMachine, "&Files Locations...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				editFilesLocations();
			}
		});
		// The Help menu stays the last one of the menu bar
		Menu menuHelp = addMenu("&Help");
		SWTUtils.addPushMenu(menuHelp, "Help &Contents", imagePool.getImage("help"), true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				dialogSettings.getHelpHelper().from(shell, MainGUI.class).openHelpSWT();
			}
		});
		SWTUtils.addPushMenu(menuHelp, "&Search Help...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				helpSearchHandler.search(shell);
			}
		});
		SWTUtils.addPushMenu(menuHelp, "&About Melrotra", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				new AboutDialog(shell, dialogSettings).open();
			}
		});
		// Machine tabs above, message view below, sharing the height 80 to 20.
		SashForm sash = new SashForm(shell, SWT.VERTICAL);
		tabMachines = new CTabFolder(sash, SWT.BORDER | SWT.TOP);
		messageView = new MessageView(sash);
		sash.setWeights(new int[] { 80, 20 });
	}

	/** Connects to a Melrotra Server, logs in and adds the tab of the server's machine */
	private void connect() {
		// Null means the dialog was cancelled.
		ServerLocation location = ConnectDialog.show(shell, dialogSettings, addressesRepository);
		if (location == null) return;
		// Server name and address joined by "@", e.g. server calc on hostA gives calc@hostA; it is
		// the tab text and the prefix of the window position ids of that machine's projects.
		String machineId = location.getServerName() + "@" + location.getAddress();
		IRServer server;
		try {
			// getRegistry with only a host uses the default RMI registry port, and the server
			// object is looked up under its name.
			server = (IRServer) LocateRegistry.getRegistry(location.getAddress()).lookup(location.getServerName());
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Connect", "Connecting to the server " + machineId + " got", e);
			return;
		} catch (NotBoundException e) {
			MessageBoxAndLog.show(shell, "Connect", "Connecting to the server " + machineId + " got", e);
			return;
		}
		// A refused login asks again
		while (true) {
			// Null means the login dialog was cancelled, which ends the connection attempt.
			UserIdAndPassword loginData = LoginDialog.show(shell, dialogSettings);
			if (loginData == null) return;
			try {
				IRMachine machine = server.login(loginData);
				// Passing the server and user id makes isRemote true, which enables Disconnect and
				// Change Password for this tab.
				MachineGUI machineGUI = new MachineGUI(tabMachines, this, machine, machineId, server, loginData.getUserId());
				tabMachines.setSelection(SWTUtils.addTab(tabMachines, machineGUI, machineId));
				return;
			} catch (LoginException e) {
				// A refused login shows its message and loops back to the login dialog; a
				// RemoteException below ends the attempt.
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Login", e.getMessage());
			} catch (RemoteException e) {
				MessageBoxAndLog.show(shell, "Login", "Logging in to the server " + machineId + " got", e);
				return;
			}
		}
	}

	/** Closes the tab of the server in front, with its projects */
	private void disconnect() {
		MachineGUI machineGUI = getCurrentMachineTab();
		// The local tab is never closed; a cancel in MachineGUI.disconnect keeps the server tab
		// and its projects.
		if (machineGUI.isRemote() && machineGUI.disconnect()) {
			// The tab item is disposed first, then the composite it showed.
			tabMachines.getSelection().dispose();
			machineGUI.dispose();
		}
	}

	/** Adds a menu to the menu bar */
	private Menu addMenu(String text) {
		MenuItem item = new MenuItem(menuBar, SWT.CASCADE);
		item.setText(text);
		Menu menu = new Menu(shell, SWT.DROP_DOWN);
		item.setMenu(menu);
		return menu;
	}

	private File getPositionsFile() {
		return new File(userDir, "positions.xml");
	}

	private File getSessionFile() {
		return new File(userDir, "session.xml");
	}

	private File getAddressesFile() {
		return new File(userDir, "addresses.xml");
	}

	/** Opens the window and runs until it is closed, then saves the user settings */
	public void run() {
		shell.open();
		// The listener is added after the shell is open; setting doit to false vetoes the close.
		shell.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {
				// Every machine asks about its projects first: a cancel keeps them all open
				for (CTabItem item : tabMachines.getItems()) {
					if (!((MachineGUI) item.getControl()).saveChanges("Exit")) {
						event.doit = false;
						return;
					}
				}
				// Must run before closeProjects, because it reads the locations from the tabs
				// still open; afterwards the list would be empty.
				saveSession();
				for (CTabItem item : tabMachines.getItems()) {
					((MachineGUI) item.getControl()).closeProjects();
				}
			}
		});
		Display display = shell.getDisplay();
		// Standard SWT loop: dispatch events, sleep when none are waiting, until the main shell is
		// disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		try {
			// Shares one try with the addresses save, so a failing positions save also skips the
			// addresses file.
			winPosRepository.save(getPositionsFile());
			addressesRepository.save(getAddressesFile());
		} catch (Exception e) {
			log.log(Level.SEVERE, "Saving the user settings to " + userDir + " got", e);
		}
	}

	/** Keeps the locations of the open local projects for the next start */
	private void saveSession() {
		try {
			// mkdirs is needed because the per-user folder may not exist on a first run.
			userDir.mkdirs();
			// Only the local machine's projects are written, so server projects are not reopened
			// at the next start.
			FileSaver.saveFile(getSessionFile().getPath(), SessionXML.toXML(localMachineGUI.getProjectLocations()));
		} catch (Exception e) {
			log.log(Level.SEVERE, "Saving the session to " + userDir + " got", e);
		}
	}

	/** The tab of the machine in front */
	public MachineGUI getCurrentMachineTab() {
		CTabItem item = tabMachines.getSelection();
		// Falls back to the local tab when no tab is selected.
		return item == null ? localMachineGUI : (MachineGUI) item.getControl();
	}

	public Shell getShell() {
		return shell;
	}

	public String getAppDir() {
		return appDir;
	}

	public IImagePool getImagePool() {
		return imagePool;
	}

	public WinPosRepository getWinPosRepository() {
		return winPosRepository;
	}

	public AddressesRepository getAddressesRepository() {
		return addressesRepository;
	}

	public DialogSettings getDialogSettings() {
		return dialogSettings;
	}

	public GUISettings getGUISettings() {
		return guiSettings;
	}

	public IMessageView getMessageView() {
		return messageView;
	}

	public static void main(String[] args) throws Exception {
		String appDir = args.length > 0 ? args[0] : "app";
		Display display = new Display();
		new MainGUI(appDir, display).run();
		// The display is disposed only after run returns, once the shell is gone.
		display.dispose();
		// The listeners exported to a server keep the RMI runtime, and so the program, alive
		System.exit(0);
	}
}
