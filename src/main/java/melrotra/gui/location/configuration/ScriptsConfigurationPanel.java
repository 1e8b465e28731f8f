/*
 * Provides the Scripts tab: a LocationFileTable limited to directories, with Add and Remove
 * buttons below it. Its file path comes from the "scripts" entry of IConfigPath, and load, store
 * and hasChanged pass straight through to the table. Add opens a directory chooser and appends the
 * path that IOUtil.relativizePath returns for the chosen directory.
 */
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

public class ScriptsConfigurationPanel extends LoadStorePanel {	

	private String pathOfScriptsConfigurationFile;
	private IImagePool imagePool;
	private LocationFileTable table;
	private DirectoryDialog addDirectoryDialog = null;
	private String appDir;

	public ScriptsConfigurationPanel(Composite parent, String appDir, 
			int style, IConfigPath directories, 
			IImagePool imagePool) throws ConfigPathException {
		super(parent, style);
		
		this.appDir = appDir;
		// A ConfigPathException here leaves the constructor before the table and buttons are
		// built.
		pathOfScriptsConfigurationFile = directories.getPathOf("scripts");
		this.imagePool = imagePool;
		
		buildGUI();
	}
	
	private void buildGUI() {
		setLayout(new GridLayout());
		
		// false hides the Type column, and allowing only DIRECTORY makes load reject any regular
		// file listed in the scripts file.
		table = new LocationFileTable(this, appDir, pathOfScriptsConfigurationFile,
				false, new LocationType[] { LocationType.DIRECTORY });
		table.buildTable();
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gridData);
		
		buildButtons();		
	}

	private void buildButtons() {

		Group grpButtons = new Group(this, SWT.NONE);
		grpButtons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		// Spreads the two buttons across the group's width.
		rowLayout.justify = true;
		grpButtons.setLayout(rowLayout);
		
		SWTUtils.addPushButton(grpButtons, "Add Directory",
				imagePool.getImage("addrow"),
				new SelectionAdapter() {
					/* (non-Javadoc)
					 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
					 */
					public void widgetSelected(SelectionEvent e) {
						addDirectory();
					}					
				});
			
		SWTUtils.addPushButton(grpButtons, "Remove Directory",
				imagePool.getImage("delrow"),
				new SelectionAdapter() {
					/* (non-Javadoc)
					 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
					 */
					public void widgetSelected(SelectionEvent e) {
						table.remove();
					}					
				});
	}

	/**
	 * Add a directory
	 */
	protected void addDirectory() {
		// The chooser is created on first use and reused for later clicks.
		if (addDirectoryDialog == null) {
			addDirectoryDialog = new DirectoryDialog(table.getShell());
			addDirectoryDialog.setText("Select scripts directory");
			addDirectoryDialog.setMessage("Select the directory containing the script " +
					"that are needed to calculate the functions");
		}
		String newDirectory = addDirectoryDialog.open();
		// open returns null when the user cancels the chooser, so nothing is added.
		if (newDirectory != null) {
			String relativePath = IOUtil.relativizePath(newDirectory);			
			try {
				// The row holds the relativized path, and that string is what store later saves;
				// the type check cannot fail here because this table allows DIRECTORY, but the
				// exception is still reported.
				table.addRow(relativePath, 
						LocationType.DIRECTORY);
			} catch (ArgumentException e1) {
				MessageBoxAndLog.show(table.getShell(), "Scripts configuration", 
						"Adding a directory to the list got", e1);
			}
		}		
	}

	@Override
	public boolean hasChanged() {
		// Reflects only edits made through addRow or remove since the table was built, not rows
		// added by load.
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
