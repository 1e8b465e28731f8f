package melrotra.gui.location.configuration;

import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.gui.util.IImagePool;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab listing the templates definitions directories; only directories are accepted and no type
 * column is shown. New templates are written to the first one.
 */
public class TemplatesDefinitionsConfigurationPanel extends LocationsConfigurationPanel {

	public TemplatesDefinitionsConfigurationPanel(Composite parent, String appDir,
			int style, IConfigPath directories,
			IImagePool imagePool) throws ConfigPathException {
		super(parent, appDir, style, directories, "templatesDefinitions", false, new LocationType[] { LocationType.DIRECTORY }, imagePool,
				"Templates definitions configuration", "directory");
		addButton("Add Directory", "addrow", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addDirectory("Select templates definitions directory", "Select the directory containing the definitions of the templates");
			}
		});
		addRemoveButton("Remove Directory");
	}
}
