/*
 * Declares the contract the locations dialog drives: a composite panel whose content is filled by
 * load and written back by store, with hasChanged reporting edits made in between.
 */
package melrotra.gui.location.configuration;

import melrotra.file.FileReadException;
import melrotra.file.FileWriteException;

import org.eclipse.swt.widgets.Composite;

public abstract class LoadStorePanel extends Composite {

	public LoadStorePanel(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Load the configuration file with the locations
	 * 
	 * @throws FileReadException
	 */
	public abstract void load() throws FileReadException;

	

	public abstract void store() throws FileWriteException;



	public abstract boolean hasChanged();


}
