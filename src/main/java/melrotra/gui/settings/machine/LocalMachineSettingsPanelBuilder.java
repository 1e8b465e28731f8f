/*
 * Builds a settings page with a single checkbox that edits whether templates may be saved in the
 * system directory. The builder keeps one LocalMachineSettings object. Each panel it builds copies
 * that object's value into the checkbox when it is created, and writes the checkbox state back
 * into the object when updateSettings is called.
 */
package melrotra.gui.settings.machine;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.gui.util.settings.ISettingsPanelBuilder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class LocalMachineSettingsPanelBuilder implements ISettingsPanelBuilder {

	/**
	 * Every panel this builder creates reads and writes this same object through its enclosing
	 * instance.
	 */
	private LocalMachineSettings machineSettings;

	public class LocalMachineSettingsPanel extends SettingsPanel {

		private Button chkCanSaveTemplatesInSys;

		public LocalMachineSettingsPanel(Composite composite, int style) {
			super(composite, style);
			// Runs after super so the panel already exists as the parent of the checkbox.
			buildGUI();
		}

		public boolean updateSettings() {
			machineSettings.setSaveTemplatesInSys(chkCanSaveTemplatesInSys
					.getSelection());
			// Always reports success, because a checkbox holds only true or false.
			return true;
		}

		private void buildGUI() {
			setLayout(new GridLayout());
			chkCanSaveTemplatesInSys = new Button(this, SWT.CHECK);
			chkCanSaveTemplatesInSys.setText("Can save templates in system directory");

			// Must come after the checkbox is created; called earlier, it would dereference a null
			// field.
			settingsToGUI();
		}

		private void settingsToGUI() {
			chkCanSaveTemplatesInSys.setSelection(machineSettings
					.canSaveTemplatesInSys());
		}

		public String getTitle() {
			return "Local";
		}
	
	}
	
	public LocalMachineSettingsPanelBuilder(LocalMachineSettings machineSettings) {
		this.machineSettings = machineSettings;
	}

	@Override
	public SettingsPanel buildPanel(Composite composite, int style) {
		return new LocalMachineSettingsPanel(composite, style);
	}

}
