/*
 * Builds the "General" settings page for a MachineSettings object. It has two combos with three
 * choices each, for threading and for debug output, and a spinner for the thread pool size. The
 * panel copies the settings into the widgets while it is being constructed, and copies the widgets
 * back in updateSettings. Combo indexes and TriState ordinals are used interchangeably in both
 * directions, so the label order must match the enum's declaration order.
 */
package melrotra.gui.settings.machine;

import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndSpinner;
import melrotra.gui.util.settings.ISettingsPanelBuilder;
import melrotra.item.settings.MachineSettings;
import melrotra.item.type.TriState;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class MachineSettingsPanelBuilder implements ISettingsPanelBuilder {

	/**
	 * Shared by every panel this builder creates.
	 */
	private MachineSettings machineSettings;

	public class MachineSettingsPanel extends SettingsPanel {

		private LabelAndCombo lcbIsDebug;

		private LabelAndCombo lcbUseThreads;

		private LabelAndSpinner lspNumberOfThreads;

		public MachineSettingsPanel(Composite composite, int style) {
			super(composite, style);
			buildGUI();
		}

		public boolean updateSettings() {
			// The selection index is used as an ordinal. For example, index 2, labeled "yes",
			// becomes TriState.values()[2].
			machineSettings.setUseThreads(TriState.values()[lcbUseThreads.getSelectionIndex()]);
			machineSettings.setDebug(TriState.values()[lcbIsDebug.getSelectionIndex()]);
			machineSettings.setNumberOfThreadsInPool(lspNumberOfThreads.getSelection());
			// Always reports success. No cross-field check is made before the values are written.
			return true;
		}

		private void buildGUI() {
			setLayout(new GridLayout());

			final int width = 200;

			// combo indexes follow the TriState ordinals
			final String triStateLabels[] = { "Use project settings", "no", "yes" };
			lcbUseThreads = new LabelAndCombo(this, "Use threads", triStateLabels, width, SWT.READ_ONLY);
			lcbIsDebug = new LabelAndCombo(this, "Functions write debug info", triStateLabels, width, SWT.READ_ONLY);

			lspNumberOfThreads = new LabelAndSpinner(this,
					"Threads in the calculation pool",
					1,
					1024,
					1, width, SWT.BORDER);

			// Filling the widgets must wait until all three exist.
			settingsToGUI();
		}

		private void settingsToGUI() {
			// The ordinal selects the label at the same position, which is the reverse of the
			// mapping in updateSettings.
			lcbUseThreads.select(machineSettings.doesUseThreads().ordinal());
			lcbIsDebug.select(machineSettings.isDebug().ordinal());
			lspNumberOfThreads.setSelection(machineSettings.getNumberOfThreadsInPool());
		}

		public String getTitle() {
			return "General";
		}

	}

	@Override
	public SettingsPanel buildPanel(Composite composite, int style) {
		return new MachineSettingsPanel(composite, style);
	}

	public MachineSettingsPanelBuilder(MachineSettings machineSettings) {
		this.machineSettings = machineSettings;
	}

}
