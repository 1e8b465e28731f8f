package melrotra.gui.location.configuration;

import melrotra.file.FileReadException;
import melrotra.file.FileWriteException;
import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.errors.ArgumentException;
import melrotra.util.IOUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;

/**
 * Tab listing the jars and directories with the Java classes of the templates; the type column
 * tells them apart.
 */
public class TemplatesCodeConfigurationPanel extends LoadStorePanel {

	private LocationFileTable table;
	private IImagePool imagePool;

	public TemplatesCodeConfigurationPanel(Composite parent, String appDir,
			int style, IConfigPath directories,
			IImagePool imagePool) throws ConfigPathException {
		super(parent, style);
		this.imagePool = imagePool;
		setLayout(new GridLayout());
		table = new LocationFileTable(this, appDir, directories.getPathOf("templatesCode"),
				true, new LocationType[] { LocationType.JAR, LocationType.DIRECTORY });
		table.buildTable();
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 450;
		gridData.heightHint = 150;
		table.setLayoutData(gridData);
		buildButtons();
	}

	private void buildButtons() {
		Group grpButtons = new Group(this, SWT.NONE);
		grpButtons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		rowLayout.justify = true;
		grpButtons.setLayout(rowLayout);
		SWTUtils.addPushButton(grpButtons, "Add Jar", imagePool.getImage("addrow"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addJar();
			}
		});
		SWTUtils.addPushButton(grpButtons, "Add Directory", imagePool.getImage("addrow"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addDirectory();
			}
		});
		SWTUtils.addPushButton(grpButtons, "Remove", imagePool.getImage("delrow"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				table.remove();
			}
		});
	}

	/**
	 * Add a jar
	 */
	protected void addJar() {
		FileDialog dialog = new FileDialog(table.getShell(), SWT.OPEN);
		dialog.setText("Select a jar with template classes");
		dialog.setFilterNames(new String[] { "Jar files (*.jar)" });
		dialog.setFilterExtensions(new String[] { "*.jar" });
		addRow(dialog.open(), LocationType.JAR);
	}

	/**
	 * Add a directory
	 */
	protected void addDirectory() {
		DirectoryDialog dialog = new DirectoryDialog(table.getShell());
		dialog.setText("Select template classes directory");
		dialog.setMessage("Select the directory at the root of the packages of the template classes");
		addRow(dialog.open(), LocationType.DIRECTORY);
	}

	/** Adds the location chosen in a dialog, nothing if the dialog was cancelled */
	private void addRow(String location, LocationType type) {
		if (location != null) {
			try {
				table.addRow(IOUtil.relativizePath(location), type);
			} catch (ArgumentException e) {
				MessageBoxAndLog.show(table.getShell(), "Templates code configuration",
						"Adding a location to the list got", e);
			}
		}
	}

	@Override
	public boolean hasChanged() {
		return table.hasChanged();
	}

	@Override
	public void load() throws FileReadException {
		table.load();
	}

	@Override
	public void store() throws FileWriteException {
		table.store();
	}
}
