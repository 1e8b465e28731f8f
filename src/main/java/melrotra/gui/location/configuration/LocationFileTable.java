/*
 * Shows one locations configuration file as an SWT table of paths, optionally with a JAR or
 * DIRECTORY type column. load reads the file line by line, checks each path on disk and adds it as
 * a row if its type is allowed, and store writes the first column back with one path per line.
 * addRow and remove edit the rows and set the changed flag, which load never sets. buildTable must
 * run before any of the other calls, since they all use the Table it creates.
 */
package melrotra.gui.location.configuration;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import melrotra.file.FileLoader;
import melrotra.file.FileReadException;
import melrotra.file.FileSaver;
import melrotra.file.FileWriteException;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.TableResizer;
import melrotra.item.errors.ArgumentException;
import melrotra.util.StringJoin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class LocationFileTable extends Composite {

	private boolean changed;
	private Table tblLocation;
	private String pathConfigurationFile;
	private boolean showType;
	/**
	 * Types accepted by addRowInternal; a location of any other type is rejected.
	 */
	private List<LocationType> lstAllowedTypes;
	private String appDir;

	public LocationFileTable(Composite parent, String appDir, 
			String pathConfigurationFile, boolean showType,
			LocationType[] allowedTypes) {
		super(parent, SWT.NONE);
		this.appDir = appDir;
		this.pathConfigurationFile = pathConfigurationFile;
		this.showType = showType;
		this.lstAllowedTypes = Arrays.asList(allowedTypes);
	}
	
	public void buildTable() {		
		setLayout(new FillLayout());
		
		tblLocation = new Table(this, 
				SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		tblLocation.setLinesVisible(true);
		tblLocation.setHeaderVisible(true);		
		{
			TableColumn col1 = new TableColumn(tblLocation, SWT.NONE);
			col1.setText("Location");
		}
		if (showType) {
			TableColumn col2 = new TableColumn(tblLocation, SWT.NONE);
			col2.setText("Type");
			// The array has one entry per column created above, so it holds one value when the
			// Type column is left out.
			TableResizer.keepColumnSizedAs(tblLocation, 
					new double[] { 0.8, 0.2 });		
		} else {
			TableResizer.keepColumnSizedAs(tblLocation, 
					new double[] { 1 });					
		}

	}
	
	/**
	 * Load the configuration file with the locations
	 * 
	 * @throws FileReadException
	 */
	public void load() throws FileReadException {
		// read the configuration file				
		try {
			File file = new File(pathConfigurationFile);
			// A missing file is reported as a read error and leaves the table empty; a later store
			// creates the file from whatever rows were added.
			if (!file.exists()) {
				throw new IOException("No templates file " + pathConfigurationFile +
						" found.\nThis dialog will create one.");
			}
			String sContentOfFile = FileLoader.loadFile(file);
			// The trim below also strips a trailing carriage return, so files with CRLF line ends
			// load the same way; blank lines are skipped.
			String[] arrLines = sContentOfFile.split("\n");
			for (String line : arrLines) {
				String trimmedLine = line.trim();
				if (trimmedLine.length() > 0) {
					try {
						addFile(trimmedLine);
					} catch (FileReadException e) {
						// A bad line is reported and skipped, so the next store drops it from the
						// file.
						MessageBoxAndLog.show(getShell(), "Loading files list", 
								"The file " + trimmedLine + " was not loaded because ", e);							
					}
				}
			}
		} catch (IOException e) {
			throw new FileReadException("Loading the templates configuration file got", e);
		}  
	}

	private void addFile(String trimmedLine) throws FileReadException {
		File file = new File(trimmedLine);
		// Example: the line "scripts", if not found from the working directory, is tried as appDir
		// + "/scripts"; the row still shows "scripts", and that is what store writes.
		if (!file.exists()) {
			// use relative path with the application directory
			file = new File(appDir + "/" + trimmedLine);
		}
		
		try {
			if (!file.exists()) {
				throw new FileReadException("The file " + file + " does not exist");
			} else {
				if (file.isDirectory()) {
					// Any existing regular file counts as JAR here, whatever its extension.
					addRowInternal(trimmedLine, LocationType.DIRECTORY);
				}  else if (file.isFile()) {
					addRowInternal(trimmedLine, LocationType.JAR);
				} else {
					throw new FileReadException("The file " + file + 
							" is neither a directory or a jar file");
				}
			}
		} catch (ArgumentException e) {
			// the location's type is not among the allowed types
			throw new FileReadException("Reading a row of the configuration file's content got", e);
		}				
	}	
	
	public void store() throws FileWriteException {
		StringBuilder builder = new StringBuilder();		
		for (TableItem item : tblLocation.getItems()) {
			// Only column 0 is written; the Type column is worked out again from the disk on the
			// next load.
			builder.append(item.getText(0)).append('\n');
		}
		try {
			FileSaver.saveFile(pathConfigurationFile, builder.toString());
		} catch (IOException e) {
			throw new FileWriteException("Saving the file " +
					pathConfigurationFile + " got", e);
		}
		
	}
	
	public void remove() {
		int[] arrSelected = tblLocation.getSelectionIndices();
		// With nothing selected the table is unchanged, yet changed is still set to true.
		tblLocation.remove(arrSelected);
		changed = true;
	}

	private void addRowInternal(String location, LocationType type) throws ArgumentException {
		if (lstAllowedTypes.contains(type)) {
			TableItem item = new TableItem(tblLocation, SWT.NONE);
			if (showType) {
				item.setText(new String[] { location, type.name() });
			} else {
				item.setText(new String[] { location });
			}
		} else {
			throw new ArgumentException("The file " + location + " has the type " + type +
					", which is not in the allowed types (" + 
					StringJoin.join(lstAllowedTypes, ',') +
			")");
		}
	}
	
	/**
	 * There is no duplicate check: adding a location already in the table adds a second row.
	 */
	public void addRow(String location, LocationType type) throws ArgumentException {
		addRowInternal(location, type);
		changed = true;
	}

	public boolean hasChanged() {
		return changed;
	}	
}
