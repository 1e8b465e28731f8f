package melrotra.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog with OK, Cancel and Help buttons around a content.
 * The content builds its controls in init and decides in okClicked/cancelClicked if the dialog closes.
 * The window's close box counts as Cancel.
 */
public class OKCancelDialog extends Dialog {
	private String okText;
	private IOKCancelDialogContent content;
	private DialogSettings settings;
	private boolean okIsDefault;
	private boolean result;
	private Shell shell;

	public OKCancelDialog(Shell parent, String title, String okText, IOKCancelDialogContent content, DialogSettings settings) {
		this(parent, title, okText, content, settings, true);
	}

	/**
	 * @param okIsDefault false when the content chooses the default button itself
	 */
	public OKCancelDialog(Shell parent, String title, String okText, IOKCancelDialogContent content, DialogSettings settings, boolean okIsDefault) {
		super(parent, SWT.APPLICATION_MODAL);
		setText(title);
		this.okText = okText;
		this.content = content;
		this.settings = settings;
		this.okIsDefault = okIsDefault;
	}

	/**
	 * Acts as if the button had been clicked, e.g. OK on a double click in a list
	 */
	public void okOrCancelAction(IOKCancelPanelListener.ButtonType type) {
		switch (type) {
		case OK:
			if (content.okClicked()) {
				result = true;
				shell.dispose();
			}
			break;
		case CANCEL:
			if (content.cancelClicked()) {
				shell.dispose();
			}
			break;
		case HELP:
			content.helpClicked();
			break;
		}
	}

	/**
	 * Opens the dialog and waits until it is closed
	 * @return true only if the user clicked OK and the content accepted it
	 */
	public boolean open() {
		result = false;
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText(getText());
		shell.setLayout(new GridLayout());
		Composite container = new Composite(shell, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		content.init(shell, container, settings);
		OKCancelPanel panel = new OKCancelPanel(shell, SWT.NONE, okText, okIsDefault, new IOKCancelPanelListener() {
			public void buttonClicked(ButtonType t) {
				okOrCancelAction(t);
			}
		});
		panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		shell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(ShellEvent e) {
				e.doit = content.cancelClicked();
			}
		});
		SWTUtils.openCenteredAndWait(shell, getParent());
		return result;
	}
}
