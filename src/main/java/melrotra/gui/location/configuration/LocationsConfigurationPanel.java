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
import org.eclipse.swt.widgets.Group;

/**
 * Tab listing the locations of one configuration file, with a row of buttons below the list; the
 * subclasses add the buttons.
 */
abstract class LocationsConfigurationPanel extends LoadStorePanel {

	protected LocationFileTable table;
	private IImagePool imagePool;
	private String title;
	private String rowName;
	private Group grpButtons;

	/**
	 * @param configName the entry of the configuration file in directories
	 * @param title the title of the error messages
	 * @param rowName what a row is called in the error messages
	 */
	protected LocationsConfigurationPanel(Composite parent, String appDir, int style, IConfigPath directories, String configName,
			boolean showType, LocationType[] types, IImagePool imagePool, String title, String rowName) throws ConfigPathException {
		super(parent, style);
		this.imagePool = imagePool;
		this.title = title;
		this.rowName = rowName;
		setLayout(new GridLayout());
		table = new LocationFileTable(this, appDir, directories.getPathOf(configName), showType, types);
		table.buildTable();
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 450;
		gridData.heightHint = 150;
		table.setLayoutData(gridData);
		grpButtons = new Group(this, SWT.NONE);
		grpButtons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		rowLayout.justify = true;
		grpButtons.setLayout(rowLayout);
	}

	/** Adds a button to the row below the list */
	protected void addButton(String text, String imageName, SelectionAdapter listener) {
		SWTUtils.addPushButton(grpButtons, text, imagePool.getImage(imageName), listener);
	}

	/** Adds the button removing the selected rows */
	protected void addRemoveButton(String text) {
		addButton(text, "delrow", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				table.remove();
			}
		});
	}

	/**
	 * Add a directory
	 */
	protected void addDirectory(String text, String message) {
		DirectoryDialog dialog = new DirectoryDialog(table.getShell());
		dialog.setText(text);
		dialog.setMessage(message);
		addRow(dialog.open(), LocationType.DIRECTORY);
	}

	/** Adds the location chosen in a dialog, nothing if the dialog was cancelled */
	protected void addRow(String location, LocationType type) {
		if (location != null) {
			try {
				table.addRow(IOUtil.relativizePath(location), type);
			} catch (ArgumentException e) {
				MessageBoxAndLog.show(table.getShell(), title, "Adding a " + rowName + " to the list got", e);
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
