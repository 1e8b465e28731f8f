package melrotra.gui;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.client.LocalMachine;
import melrotra.client.settings.LocalMachineSettings;
import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.file.config.ConfigPath;
import melrotra.file.config.IConfigPath;
import melrotra.gui.file.xml.HelpXML;
import melrotra.gui.file.xml.settings.SessionXML;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.help.HelpMap;
import melrotra.gui.settings.gui.GUISettings;
import melrotra.gui.settings.gui.GraphicalSettings;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.ImagePoolFromFile;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.windows.WinPosRepository;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.Machine;
import melrotra.item.matrix.format.MutableMatrixFormat;
import melrotra.item.project.IProjectLocation;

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
	private static Logger log = Logger.getLogger("MainGUI");

	private String appDir;
	private File userDir;
	private IConfigPath configPath;
	private Shell shell;
	private IImagePool imagePool;
	private WinPosRepository winPosRepository = new WinPosRepository();
	private AddressesRepository addressesRepository = new AddressesRepository();
	private DialogSettings dialogSettings;
	private GUISettings guiSettings;
	private MessageView messageView;
	private CTabFolder tabMachines;
	private Menu menuBar;
	private LocalMachineGUI localMachineGUI;

	public MainGUI(String appDir, Display display) throws Exception {
		this.appDir = appDir;
		this.userDir = new File(System.getProperty("user.home"), ".melrotra");
		this.configPath = new ConfigPath(appDir);
		imagePool = new ImagePoolFromFile(appDir, display);
		try {
			winPosRepository.load(getPositionsFile());
			addressesRepository.load(getAddressesFile());
		} catch (Exception e) {
			log.log(Level.WARNING, "Loading the user settings from " + userDir + " got", e);
		}
		GraphicalSettings graphicalSettings = new GraphicalSettings();
		HelpMap helpMap;
		Exception helpError = null;
		try {
			helpMap = HelpXML.fromXML(appDir, FileLoader.loadFile(configPath.getPathOf("help")));
		} catch (Exception e) {
			helpError = e;
			helpMap = new HelpMap(appDir, appDir + "/help/index");
		}
		dialogSettings = new DialogSettings(imagePool, graphicalSettings, winPosRepository, new HelpHelper(helpMap, imagePool, winPosRepository));
		guiSettings = new GUISettings(new MutableMatrixFormat(), graphicalSettings);
		buildGUI();
		if (helpError != null) {
			messageView.addMessage("Main GUI", "Loading the help map got", helpError);
		}
		buildLocalMachine();
		openSession();
	}

	private void buildLocalMachine() throws Exception {
		File settingsFile = new File(userDir, "machine.properties");
		LocalMachine machine = new LocalMachine(new Machine(LocalMachineSettings.load(settingsFile)));
		localMachineGUI = new LocalMachineGUI(tabMachines, this, machine, settingsFile);
		SWTUtils.addTab(tabMachines, localMachineGUI, "Local Machine");
		tabMachines.setSelection(0);
	}

	/** Opens the projects that were open at the last exit */
	private void openSession() {
		File sessionFile = getSessionFile();
		if (!sessionFile.exists()) return;
		try {
			for (IProjectLocation location : SessionXML.fromXML(FileLoader.loadFile(sessionFile))) {
				localMachineGUI.openProject(location);
			}
		} catch (Exception e) {
			messageView.addMessage("Main GUI", "Opening the projects of the last session got", e);
		}
	}

	private void buildGUI() {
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
		SWTUtils.addPushMenu(menuMachine, "Machine &Settings...", null, true, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getCurrentMachineTab().editMachineSettings();
			}
		});
		SashForm sash = new SashForm(shell, SWT.VERTICAL);
		tabMachines = new CTabFolder(sash, SWT.BORDER | SWT.TOP);
		messageView = new MessageView(sash);
		sash.setWeights(new int[] { 80, 20 });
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
		shell.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {
				saveSession();
			}
		});
		Display display = shell.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		try {
			winPosRepository.save(getPositionsFile());
			addressesRepository.save(getAddressesFile());
		} catch (Exception e) {
			log.log(Level.SEVERE, "Saving the user settings to " + userDir + " got", e);
		}
	}

	/** Keeps the locations of the open local projects for the next start */
	private void saveSession() {
		try {
			userDir.mkdirs();
			FileSaver.saveFile(getSessionFile().getPath(), SessionXML.toXML(localMachineGUI.getProjectLocations()));
		} catch (Exception e) {
			log.log(Level.SEVERE, "Saving the session to " + userDir + " got", e);
		}
	}

	/** The tab of the machine in front */
	public MachineGUI getCurrentMachineTab() {
		CTabItem item = tabMachines.getSelection();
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
		display.dispose();
	}
}
