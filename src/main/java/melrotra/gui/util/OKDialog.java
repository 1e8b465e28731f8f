/*
 * Shows a content in a modal window above a row with OK and Help buttons. The constructor only
 * stores the title, content and settings; open builds the shell, lets the content fill its
 * container, and blocks until the shell is disposed, by OK or by the close box.
 */
package melrotra.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog with OK and Help buttons around a content, for windows that only show something.
 * OK and the window's close box both close it.
 */
public class OKDialog extends Dialog {
	private IOKDialogContent content;
	private DialogSettings settings;

	public OKDialog(Shell parent, String title, IOKDialogContent content, DialogSettings settings) {
		super(parent, SWT.APPLICATION_MODAL);
		setText(title);
		this.content = content;
		this.settings = settings;
	}

	/**
	 * Opens the dialog and waits until it is closed
	 */
	public void open() {
		final Shell shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(getText());
		shell.setLayout(new GridLayout());
		Composite container = new Composite(shell, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Called before the button row exists, so in the one-column grid the content's container
		// comes first, above the buttons.
		content.init(shell, container, settings);
		Composite pnlButtons = new Composite(shell, SWT.NONE);
		RowLayout layout = new RowLayout(SWT.HORIZONTAL);
		layout.justify = true;
		pnlButtons.setLayout(layout);
		pnlButtons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button btnOk = SWTUtils.addPushButton(pnlButtons, "Ok", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Runs before dispose, so the content can still read its widgets.
				content.okClicked();
				shell.dispose();
			}
		});
		SWTUtils.addPushButton(pnlButtons, "Help", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				content.helpClicked();
			}
		});
		// Enter acts as OK; the close box disposes the shell without calling okClicked.
		shell.setDefaultButton(btnOk);
		SWTUtils.openCenteredAndWait(shell, getParent());
	}
}
