/*
 * Sets up a Save/Cancel dialog with three tabs, each a LoadStorePanel that edits one locations
 * configuration file found through IConfigPath: template code jars and directories, template
 * definition directories, and script directories. show creates the wrapper, whose constructor
 * hands a DialogContent to OKCancelDialog, and the dialog then calls init to build the header, the
 * tabs and the panels and to load their files. On Save, okClicked writes the panels back in tab
 * order. The arrPanel array built in init is the shared state that links loading to saving.
 */
package melrotra.gui.location.configuration;

import melrotra.file.FileReadException;
import melrotra.file.FileWriteException;
import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for editing the locations files: the jars and directories containing
 * the code for additional templates, the templates definitions directories
 * and the scripts directories
 */
public class FilesLocationsDialog {

	/**
	 * Supplies the body and the button handlers to OKCancelDialog; init must run before okClicked
	 * or helpClicked, since both use fields that only init sets.
	 */
	private static class DialogContent implements IOKCancelDialogContent {
		
		private CTabFolder tabSettings;

		private IConfigPath directories;

		/**
		 * Panels in tab order (code, definitions, scripts); both the load loop and the store loop
		 * walk it in this order.
		 */
		private LoadStorePanel[] arrPanel;

		private String appDir;

		private HelpHelper.HelpHelperForWindow helper;

		public DialogContent(String appDir, IConfigPath directories) {
			super();
			this.appDir = appDir;
			this.directories = directories;
		}

		public boolean okClicked() {
			try {
				// Storing stops at the first FileWriteException, so panels earlier in the array
				// have already written their files while later ones keep their old file content.
				for (LoadStorePanel panel : arrPanel) {
					panel.store();
				}
				// New locations take effect only after Melrotra is restarted.
				MessageBoxHandler.show(tabSettings.getShell(), 
						"Locations configuration dialog", 
						"Please restart Melrotra to apply the changes");
				return true;
			} catch (FileWriteException e) {
				MessageBoxAndLog.show(tabSettings.getShell(), 
						"Locations configuration dialog", 
						"Saving the locations files got", e);
				// false reports the failed save after the error is shown, against the true
				// returned above on success.
				return false;
			}			
		}

		/**
		 * Cancel touches no file, since nothing is written until okClicked runs.
		 */
		public boolean cancelClicked() {
			return true;
		}

		public void init(Shell shell, Composite composite, DialogSettings settings) {
			// Registers F1 help for the shell; the returned helper is kept for helpClicked.
			helper = 
				settings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			
			composite.setLayout(new GridLayout());
			
			DialogHeader dialogHeader = new DialogHeader(composite, 
					"Change the locations files:\n" + 
			        "- The jars and directories containing the code\n" + 
					"  for additional templates (plugins).\n" +
			        "- The templates defintions directories.\n" +
			        "- The scripts directories", true, settings);
			dialogHeader.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			tabSettings = new CTabFolder(composite, SWT.TOP);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			tabSettings.setLayoutData(gridData);

			Display display = composite.getDisplay();
			tabSettings.setSelectionBackground(
					display.getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
			tabSettings.setBackground(display.getSystemColor(SWT.COLOR_GRAY));
			
			// Every panel constructor reads its file path from directories, so a
			// ConfigPathException from any of them skips the later tabs and leaves arrPanel
			// unassigned.
			try {
				TemplatesCodeConfigurationPanel codePanel = new TemplatesCodeConfigurationPanel(
						tabSettings, 
						appDir,
						SWT.BORDER, directories, settings.getImagePool());
				SWTUtils.addTab(tabSettings, codePanel, "Templates Code");
	
				TemplatesDefinitionsConfigurationPanel definitionsPanel = 
					new TemplatesDefinitionsConfigurationPanel(tabSettings, appDir,
							SWT.BORDER, directories, settings.getImagePool());
				SWTUtils.addTab(tabSettings, definitionsPanel, "Templates Definitions");
				
				ScriptsConfigurationPanel scriptsPanel = 
					new ScriptsConfigurationPanel(tabSettings, appDir,
							SWT.BORDER, directories, settings.getImagePool());
				SWTUtils.addTab(tabSettings, scriptsPanel, "Scripts");
				
				arrPanel = new LoadStorePanel[] { codePanel, definitionsPanel, scriptsPanel };
				
				// Loading starts only after all tabs exist; a FileReadException from one panel is
				// shown and the panels after it still load, so Save keeps their rows.
				for (LoadStorePanel panel : arrPanel) {
					try {
						panel.load();
					} catch (FileReadException e) {
						MessageBoxAndLog.show(tabSettings.getShell(), "Locations dialog", 
								"Loading the configuration files for the files locations got", e);
					}
				}
				
			} catch (ConfigPathException e) {
				MessageBoxAndLog.show(tabSettings.getShell(), "Locations dialog", 
						"Loading the configuration files for the files locations got", e);
			}
		}

		public void helpClicked() {
			helper.openHelpSWT();			
		}
	}
	
	private OKCancelDialog dialog;
	private DialogContent content;

	/**
	 * The content is created first because OKCancelDialog takes it as an argument; nothing is
	 * shown until open is called.
	 */
	public FilesLocationsDialog(Shell shell, String appDir, 
			DialogSettings settings, IConfigPath directories) throws ConfigPathException {
		content = new DialogContent(appDir, directories);
		dialog = new OKCancelDialog(shell, "Edit locations files", "Save", 
				content, settings);
	}
	
	/**
	 * Builds the dialog and opens it at once with the same arguments.
	 */
	public static void show(Shell shell, String appDir, 
			DialogSettings settings, IConfigPath directories) throws ConfigPathException {
		FilesLocationsDialog dialog = 
			new FilesLocationsDialog(shell, appDir, settings, directories);
		dialog.dialog.open();
	}
}
