/*
 * Reads the comment of an item remotely, shows it in an OK/Cancel dialog with a multi-line text
 * field, and writes the edited text back on OK. If the read fails, the error is reported and false
 * is returned without building the dialog.
 */
package melrotra.gui.editor;

import java.rmi.RemoteException;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the comment of an item
 */
public class CommentEditor {

	/** Shows the comment of the item; OK stores the edited one. */
	public static boolean show(Shell shell, final IRItem item, DialogSettings settings) {
		String comment;
		try {
			comment = item.getComment();
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Comment", "Reading the comment of " + RemoteItemHelp.getNamePackage(item) + " got", e);
			return false;
		}
		// A final copy is needed so the anonymous dialog content can read the comment that was
		// fetched inside the try block.
		final String initial = comment;
		IOKCancelDialogContent content = new IOKCancelDialogContent() {
			private Text txtComment;
			private HelpHelper.HelpHelperForWindow helper;

			public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
				// F1 help is attached to the dialog window for this class, and the helper is kept
				// so the Help button can open the same help.
				helper = settings.getHelpHelper().from(dialogShell, CommentEditor.class).addF1HelpToSWTWindow();
				parent.setLayout(new GridLayout());
				txtComment = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
				txtComment.setText(initial);
				// The text field is sized in characters rather than pixels, about 60 columns wide
				// and 10 lines high, taken from the pixel size of its font.
				Point size = SWTUtils.getFontSizeInPixel(txtComment);
				GridData data = new GridData(GridData.FILL_BOTH);
				data.widthHint = size.x * 60;
				data.heightHint = size.y * 10;
				txtComment.setLayoutData(data);
			}

			public boolean okClicked() {
				try {
					item.setComment(txtComment.getText());
					return true;
				} catch (RemoteException e) {
					// When the save fails, the error is shown over the text field and okClicked
					// returns false, so the OK is not reported as having succeeded.
					MessageBoxAndLog.show(txtComment, "Comment", "Saving the comment of " + RemoteItemHelp.getNamePackage(item) + " got", e);
					return false;
				}
			}

			public boolean cancelClicked() {
				// Cancel stores nothing and needs no check.
				return true;
			}

			public void helpClicked() {
				helper.openHelpSWT();
			}
		};
		// The value that open returns is passed back to the caller as the result of show.
		return new OKCancelDialog(shell, "Comment of " + RemoteItemHelp.getNamePackage(item), "Ok", content, settings).open();
	}
}
