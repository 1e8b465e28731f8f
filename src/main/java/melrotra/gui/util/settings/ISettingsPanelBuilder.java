package melrotra.gui.util.settings;

import org.eclipse.swt.widgets.Composite;

/**
 * Builds one tab of a {@link SettingsDialog}
 */
public interface ISettingsPanelBuilder {

	/**
	 * A tab of the settings dialog, which writes its values into the settings when OK is clicked
	 */
	public abstract class SettingsPanel extends Composite {

		public SettingsPanel(Composite parent, int style) {
			super(parent, style);
		}

		/**
		 * Copies the values of the GUI into the settings
		 * @return false if a value is not valid and the dialog must stay open
		 */
		public abstract boolean updateSettings();

		/** Title of the tab */
		public abstract String getTitle();
	}

	/** Builds the panel in the composite */
	public SettingsPanel buildPanel(Composite composite, int style);
}
