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
 * Tab listing the templates definitions directories; only directories are accepted and no type
 * column is shown. New templates are written to the first one.
 */
public class TemplatesDefinitionsConfigurationPanel extends LoadStorePanel {

	private LocationFileTable table;
	private IImagePool imagePool;

	public TemplatesDefinitionsConfigurationPanel(Composite parent, String appDir,
			int style, IConfigPath directories,
			IImagePool imagePool) throws ConfigPathException {
		super(parent, style);
		this.imagePool = imagePool;
		setLayout(new GridLayout());
		table = new LocationFileTable(this, appDir, directories.getPathOf("templatesDefinitions"),
				false, new LocationType[] { LocationType.DIRECTORY });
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
		SWTUtils.addPushButton(grpButtons, "Add Directory", imagePool.getImage("addrow"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addDirectory();
			}
		});
		SWTUtils.addPushButton(grpButtons, "Remove Directory", imagePool.getImage("delrow"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				table.remove();
			}
		});
	}

	/**
	 * Add a directory
	 */
	protected void addDirectory() {
		DirectoryDialog dialog = new DirectoryDialog(table.getShell());
		dialog.setText("Select templates definitions directory");
		dialog.setMessage("Select the directory containing the definitions of the templates");
		String newDirectory = dialog.open();
		if (newDirectory != null) {
			try {
				table.addRow(IOUtil.relativizePath(newDirectory), LocationType.DIRECTORY);
			} catch (ArgumentException e) {
				MessageBoxAndLog.show(table.getShell(), "Templates definitions configuration",
						"Adding a directory to the list got", e);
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
