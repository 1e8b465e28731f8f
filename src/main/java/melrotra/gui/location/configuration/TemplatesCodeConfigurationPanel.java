/*
 * Lists the jars and class directories that hold the templates' Java code, read from the
 * "templatesCode" entry of the configuration paths. The superclass builds the table with its type
 * column and accepts only jar and directory rows. The constructor then fills the button row below
 * it. Each add button opens a dialog and hands its result to addRow, which skips a cancelled
 * dialog.
 */
package melrotra.gui.location.configuration;

import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.gui.util.IImagePool;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Tab listing the jars and directories with the Java classes of the templates; the type column
 * tells them apart.
 */
public class TemplatesCodeConfigurationPanel extends LocationsConfigurationPanel {

	public TemplatesCodeConfigurationPanel(Composite parent, String appDir,
			int style, IConfigPath directories,
			IImagePool imagePool) throws ConfigPathException {
		// The buttons can only be added after this call, because the superclass constructor
		// creates the group they go into.
		super(parent, appDir, style, directories, "templatesCode", true, new LocationType[] { LocationType.JAR, LocationType.DIRECTORY }, imagePool,
				"Templates code configuration", "location");
		addButton("Add Jar", "addrow", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addJar();
			}
		});
		addButton("Add Directory", "addrow", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addDirectory("Select template classes directory", "Select the directory at the root of the packages of the template classes");
			}
		});
		addRemoveButton("Remove");
	}

	/**
	 * Add a jar
	 */
	protected void addJar() {
		FileDialog dialog = new FileDialog(table.getShell(), SWT.OPEN);
		dialog.setText("Select a jar with template classes");
		dialog.setFilterNames(new String[] { "Jar files (*.jar)" });
		dialog.setFilterExtensions(new String[] { "*.jar" });
		// The extension filter only limits what the dialog lists; a cancel returns null, and
		// addRow then adds nothing.
		addRow(dialog.open(), LocationType.JAR);
	}
}
