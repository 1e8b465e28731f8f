/*
 * Shows a settings dialog whose content builds a header and a tab folder in init, with one panel
 * per builder in the builders' order. It keeps the built panels so that OK can ask each one in
 * turn to copy its values into the settings. init must run before okClicked and helpClicked, since
 * it fills the panel list and sets the help helper that they use. Cancel always lets the dialog
 * close, and OK lets it close only when every panel accepts its values.
 */
package melrotra.gui.util.settings;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.settings.ISettingsPanelBuilder.SettingsPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog with a header and a tab for each panel builder. OK writes every panel into its settings.
 */
public class SettingsDialog extends OKCancelDialog {

	/** The content of the dialog: the panel builders, the header text and the class of its help */
	public static class DialogContent implements IOKCancelDialogContent {
		private ISettingsPanelBuilder[] builders;
		private String headerText;
		private Class<?> helpClass;
		/**
		 * Filled by init in the order of the builders; okClicked walks this list, so only panels
		 * built here are ever updated.
		 */
		private List<SettingsPanel> panels = new ArrayList<SettingsPanel>();
		private HelpHelper.HelpHelperForWindow helper;

		public DialogContent(ISettingsPanelBuilder[] builders, String headerText, Class<?> helpClass) {
			this.builders = builders;
			this.headerText = headerText;
			this.helpClass = helpClass;
		}

		public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
			// Kept in a field because helpClicked opens the help through it; until init has run
			// the field is null.
			helper = settings.getHelpHelper().from(dialogShell, helpClass).addF1HelpToSWTWindow();
			parent.setLayout(new GridLayout());
			DialogHeader header = new DialogHeader(parent, headerText, true, settings);
			header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			CTabFolder tabs = new CTabFolder(parent, SWT.BORDER);
			tabs.setLayoutData(new GridData(GridData.FILL_BOTH));
			for (ISettingsPanelBuilder builder : builders) {
				SettingsPanel panel = builder.buildPanel(tabs, SWT.NONE);
				panels.add(panel);
				SWTUtils.addTab(tabs, panel, panel.getTitle());
			}
			// Opens the dialog on the first builder's tab.
			tabs.setSelection(0);
		}

		public boolean okClicked() {
			for (SettingsPanel panel : panels) {
				// Stops at the first panel whose values are not valid. The panels after it are not
				// updated, and the false result keeps the dialog open, but the panels before it
				// have already written their values.
				if (!panel.updateSettings()) {
					return false;
				}
			}
			return true;
		}

		public boolean cancelClicked() {
			return true;
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}

	public SettingsDialog(Shell shell, DialogContent content, String title, DialogSettings dialogSettings) {
		// The OK button is labelled Ok; the title, content and dialog settings go to the base
		// dialog.
		super(shell, title, "Ok", content, dialogSettings);
	}
}
