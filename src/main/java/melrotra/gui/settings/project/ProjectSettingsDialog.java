/*
 * Opens a dialog with one page that edits a project's threading and debug flags, and returns the
 * result of SettingsDialog.open. The description tells the user that these values apply only when
 * the machine settings are left blank.
 */
package melrotra.gui.settings.project;

import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.settings.ISettingsPanelBuilder;
import melrotra.gui.util.settings.SettingsDialog;
import melrotra.item.settings.ProjectSettings;

import org.eclipse.swt.widgets.Shell;

public class ProjectSettingsDialog {
	
	/**
	 * The same ProjectSettings object is edited in place by the panel that this builder creates.
	 */
	public static boolean show(Shell shell, ProjectSettings projectSettings, DialogSettings dialogSettings){

		final SettingsDialog.DialogContent content = new SettingsDialog.DialogContent(
				new ISettingsPanelBuilder[] { new ProjectSettingsPanelBuilder(projectSettings) },
				"Change the settings of the project:\n" +
				"- Assign threads to each function.\n" +
				"- Let functions write debug info.\n" +
				"Used only with blank machine settings.",
				ProjectSettingsDialog.class);
		
		return new SettingsDialog(shell, content, "Project settings", dialogSettings).open();
		
	}

}
