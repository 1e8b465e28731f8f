package melrotra.gui.util;

import melrotra.gui.util.IOKCancelPanelListener.ButtonType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A row with the OK, Cancel and Help buttons, reporting the clicks to one listener
 */
public class OKCancelPanel extends Composite {
	private Button btnOk;
	private Button btnCancel;
	private Button btnHelp;

	/**
	 * @param okText text of the OK button, e.g. "Ok" or "&Save"
	 * @param okIsDefault true to make OK the default button of the shell
	 */
	public OKCancelPanel(Composite parent, int style, String okText, boolean okIsDefault, final IOKCancelPanelListener listener) {
		super(parent, style);
		RowLayout layout = new RowLayout(SWT.HORIZONTAL);
		layout.justify = true;
		setLayout(layout);
		btnOk = addButton(okText, ButtonType.OK, listener);
		btnCancel = addButton("Cancel", ButtonType.CANCEL, listener);
		btnHelp = addButton("Help", ButtonType.HELP, listener);
		if (okIsDefault) {
			getShell().setDefaultButton(btnOk);
		}
	}

	/** As above, with the images "cancel" and "help" of the pool on the Cancel and Help buttons */
	public OKCancelPanel(Composite parent, int style, String okText, boolean okIsDefault, IOKCancelPanelListener listener, IImagePool pool) {
		this(parent, style, okText, okIsDefault, listener);
		btnCancel.setImage(pool.getImage("cancel"));
		btnHelp.setImage(pool.getImage("help"));
	}

	private Button addButton(String text, final ButtonType type, final IOKCancelPanelListener listener) {
		return SWTUtils.addPushButton(this, text, null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				listener.buttonClicked(type);
			}
		});
	}

	/** The OK button */
	public Button getOkButton() {
		return btnOk;
	}
}
