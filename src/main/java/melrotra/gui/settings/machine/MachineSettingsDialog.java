/*
 * Opens a settings dialog for a machine and returns whatever SettingsDialog.open returns.
 * showGeneral shows only the general threads and debug page. showLocal shows the general page and
 * the template-rights page. In showLocal both pages get the same LocalMachineSettings object, so
 * their edits land in one object.
 */
package melrotra.gui.settings.machine;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.settings.ISettingsPanelBuilder;
import melrotra.gui.util.settings.SettingsDialog;
import melrotra.item.settings.MachineSettings;

import org.eclipse.swt.widgets.Shell;

public class MachineSettingsDialog {

	public static boolean showGeneral(Shell shell, MachineSettings machineSettings, DialogSettings dialogSettings) {

		final SettingsDialog.DialogContent content = new SettingsDialog.DialogContent(
				new ISettingsPanelBuilder[] { new MachineSettingsPanelBuilder(machineSettings) },
				"Change the settings of the machine:\n" +
						"- Assign threads to each function.\n" +
						"- Let functions write debug info.\n",
				MachineSettingsDialog.class);

		// The result of open is returned unchanged, so callers see exactly what the dialog
		// reports.
		return new SettingsDialog(shell, content, "Machine Settings", dialogSettings).open();
	}
	
	/**
	 * LocalMachineSettings is passed to MachineSettingsPanelBuilder, so it must be a
	 * MachineSettings. The array lists the general builder before the local one.
	 */
	public static boolean showLocal(Shell shell, LocalMachineSettings machineSettings, DialogSettings dialogSettings) {

		final SettingsDialog.DialogContent content = new SettingsDialog.DialogContent(
				new ISettingsPanelBuilder[] { new MachineSettingsPanelBuilder(machineSettings), new LocalMachineSettingsPanelBuilder(machineSettings) },
				"Change the settings of the machine:\n" +
						"- Assign threads to each function.\n" +
						"- Let functions write debug info.\n" +
						"- Assign rights to write templates.\n",
				MachineSettingsDialog.class);

		return new SettingsDialog(shell, content, "Local Machine Settings", dialogSettings).open();
	}

}
