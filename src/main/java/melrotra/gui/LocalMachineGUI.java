package melrotra.gui;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import melrotra.client.LocalMachine;
import melrotra.client.settings.LocalMachineSettings;
import melrotra.gui.settings.machine.MachineSettingsDialog;
import melrotra.gui.trees.ModelException;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.project.IProjectLocation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * The tab of the machine that runs inside the program; its projects are files of this computer.
 * The tree of its templates stands beside the tabs of the projects.
 */
public class LocalMachineGUI extends MachineGUI {
	private LocalMachine localMachine;
	private File settingsFile;
	private SashForm sash;
	private TemplateGUI templateGUI;

	/**
	 * @param settingsFile where the settings of the machine are kept
	 */
	public LocalMachineGUI(Composite parent, MainGUI mainGUI, LocalMachine machine, File settingsFile) throws RemoteException {
		super(parent, mainGUI, machine, "local");
		this.localMachine = machine;
		this.settingsFile = settingsFile;
		try {
			templateGUI = new TemplateGUI(sash, this, machine);
			templateGUI.moveAbove(null);
			sash.setWeights(new int[] { 25, 75 });
		} catch (ModelException e) {
			mainGUI.getMessageView().addMessage("Local Machine", "Showing the templates got", e);
		}
	}

	/** Puts the tabs of the projects in a sash, where the constructor adds the templates tree on their left */
	@Override
	protected void buildGUI(Composite parent) {
		sash = new SashForm(parent, SWT.HORIZONTAL);
		super.buildGUI(sash);
	}

	@Override
	public TemplateGUI getTemplateGUI() {
		return templateGUI;
	}

	@Override
	public LocalMachine getMachine() {
		return localMachine;
	}

	@Override
	protected IProjectLocation chooseLocation(boolean isNew) {
		FileDialog dialog = new FileDialog(getShell(), isNew ? SWT.SAVE : SWT.OPEN);
		dialog.setText(isNew ? "New Project" : "Open Project");
		dialog.setFilterNames(new String[] { "Melrotra projects (*.xml)" });
		dialog.setFilterExtensions(new String[] { "*.xml" });
		dialog.setOverwrite(true);
		String path = dialog.open();
		return path == null ? null : new FileProjectLocation(new File(path));
	}

	/** Edits the settings of the local machine and keeps them for the next start */
	@Override
	public void editMachineSettings() {
		LocalMachineSettings settings = (LocalMachineSettings) localMachine.getSettings();
		if (MachineSettingsDialog.showLocal(getShell(), settings, getDialogSettings())) {
			localMachine.setSettings(settings);
			try {
				settings.save(settingsFile);
			} catch (IOException e) {
				MessageBoxAndLog.show(getShell(), "Machine Settings", "Saving the machine settings to " + settingsFile + " got", e);
			}
		}
	}
}
