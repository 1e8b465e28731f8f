package melrotra.gui.util;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * DateTimePickerDialog's content copies widget values into plain fields in okClicked and reads
 * those fields after the dialog returns.
 */
public interface IOKCancelDialogContent {
	
	/**
	 * Called when the user clicks on ok
	 * @return True to allow stop the dialog, false to continue editing
	 */
	public boolean okClicked();

	/**
	 * Called when the user clicks on cancel
	 * @return True to allow to stop this dialog. False to continue.
	 */
	public boolean cancelClicked();

	/**
	 * Called when the user clicks the help button
	 */
	public void helpClicked();
	
	/**
	 * @param parent the composite where you should put your controls
	 * @param dialogShell the underlying dialog window
	 */
	public void init( final Shell dialogShell , final Composite parent , DialogSettings settings );
}
