/*
 * Builds a settings page with two checkboxes that edit a ProjectSettings object's threading and
 * debug flags. These settings are plain booleans, unlike the three-state machine settings, so each
 * flag maps directly to one checkbox. The panel loads the values into the checkboxes when it is
 * constructed, and updateSettings writes them back.
 */
package melrotra.gui.settings.project;

import melrotra.gui.util.settings.ISettingsPanelBuilder;
import melrotra.item.settings.ProjectSettings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ProjectSettingsPanelBuilder implements ISettingsPanelBuilder {

	/**
	 * Shared by every panel this builder creates.
	 */
	private ProjectSettings projectSettings;
	
	public class ProjectSettingsPanel extends SettingsPanel {
		
		private Button chkIsDebug;
		private Button chkUseThreads;
		
		public ProjectSettingsPanel(Composite composite, int style) {
			super(composite, style);
			// Runs after super so the panel exists as the parent of both checkboxes.
			buildGUI();
		}
		
		public boolean updateSettings(){
			projectSettings.setUseThreads(chkUseThreads.getSelection());
			projectSettings.setDebug(chkIsDebug.getSelection());
			// Always reports success, since checkboxes cannot hold invalid values.
			return true;
		}
		
		private void buildGUI(){
			setLayout(new GridLayout());
			
			chkUseThreads = new Button(this, SWT.CHECK);
			chkUseThreads.setText("Use threads");
			
			chkIsDebug = new Button(this, SWT.CHECK);
			chkIsDebug.setText("Functions write debug info");
			
			// Must come after both checkboxes are created, or it would dereference null fields.
			settingsToGUI();
		}
		
		private void settingsToGUI() {
			chkUseThreads.setSelection(projectSettings.doesUseThreads());
			chkIsDebug.setSelection(projectSettings.isDebug());
		}
		
		public String getTitle() {
			return "Project Settings";
		}

	}
	
	public ProjectSettingsPanelBuilder(ProjectSettings projectSettings) {
		this.projectSettings = projectSettings;
	}

	@Override
	public SettingsPanel buildPanel(Composite composite, int style) {
		return new ProjectSettingsPanel(composite, style);
	}
	
}
