package melrotra.gui.util;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Unlike IOKCancelDialogContent, okClicked cannot veto closing and there is no cancel callback.
 */
public interface IOKDialogContent {
	
	/**
	 * Called when the user clicks on ok
	 */
	public void okClicked();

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
