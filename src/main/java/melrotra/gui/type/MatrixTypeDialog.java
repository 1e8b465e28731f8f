package melrotra.gui.type;

import java.util.EnumSet;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.OKCancelDialog;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A <code>Dialog</code> to choose a <code>MatrixType</code>.
 */
public class MatrixTypeDialog {
	// MatrixTypeDialog fields
	private DialogContent	content;
	private OKCancelDialog	dialog;

	// MatrixTypeDialog public part

	private MatrixTypeDialog(Shell parent, String title, MatrixType initialType, DialogSettings dialogSettings) {
		content = new DialogContent(initialType);
		dialog = new OKCancelDialog(parent, title, "Ok", content, dialogSettings);
	}

	/**
	 * Shows the dialog with the given title and returns the <code>MatrixType</code> chosen by the user.
	 * Operation can be cancelled and null returned in this case.
	 * <p>
	 * 
	 * @param parent
	 *          the parent <code>Shell</code>
	 * @param title
	 *          the title of the dialog
	 * @param initialType
	 *          initially selected type
	 * @param dialogSettings
	 *          dialog settings
	 * @return the chosen <code>MatrixType</code>, or null if the user cancels
	 */
	public static MatrixType show(Shell parent, String title, MatrixType initialType, DialogSettings dialogSettings) {
		MatrixTypeDialog dlg = new MatrixTypeDialog(parent, title, initialType, dialogSettings);
		// open blocks until the dialog closes, so content already holds the OK or Cancel outcome
		// when it is read.
		dlg.dialog.open();
		return dlg.content.getType();
	}

	// MatrixTypeDialog content part

	private class DialogContent implements IOKCancelDialogContent {
		// MatrixTypeDialog::DialogContent fields
		private MatrixType										type	= null;
		private org.eclipse.swt.widgets.List	lstType;
		private HelpHelper.HelpHelperForWindow	helper;

		// MatrixTypeDialog::DialogContent public part

		public DialogContent(MatrixType type) {
			this.type = type;
		}

		/**
		 * @see melrotra.gui.util.IOKCancelDialogContent#okClicked()
		 */
		public boolean okClicked() {
			// Row index is mapped through MatrixType.values(). This matches the four listed types
			// only while NUMERIC, TEXT, DATE and BOOLEAN are the first four constants, in that
			// ordinal order.
			type = MatrixType.values()[lstType.getSelectionIndex()];
			return true;
		}

		/**
		 * @see melrotra.gui.util.IOKCancelDialogContent#cancelClicked()
		 */
		public boolean cancelClicked() {
			// Cancel clears the type, so show returns null even when an initial type was given.
			type = null;
			return true;
		}

		/**
		 * @see melrotra.gui.util.IOKCancelDialogContent#helpClicked()
		 */
		public void helpClicked() {
			helper.openHelpSWT();
		}

		/**
		 * @see melrotra.gui.util.IOKCancelDialogContent#init(org.eclipse.swt.widgets.Shell,
		 *      org.eclipse.swt.widgets.Composite, melrotra.gui.util.DialogSettings)
		 */
		public void init(Shell shell, Composite parent, DialogSettings dialogSettings) {
			// add F1 help
			helper = dialogSettings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			// layout
			parent.setLayout(new GridLayout());
			// heading
			DialogHeader heading =
					new DialogHeader(parent, "Choose the matrix type.\n\nThe required matrix can be of\nany type. Please choose one.", true, dialogSettings);
			heading.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// type list
			lstType = new org.eclipse.swt.widgets.List(parent, SWT.BORDER | SWT.READ_ONLY);
			// The list iterates the EnumSet, which yields its elements in ordinal order whatever
			// order they are passed to EnumSet.of.
			lstType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
			// display available matrix types
			for (MatrixType type : EnumSet.of(MatrixType.NUMERIC, MatrixType.TEXT, MatrixType.DATE, MatrixType.BOOLEAN)) {
				lstType.add(type.toString());
			}
			// select correct index
			if (this.type != null) {
				// The ordinal is used as the row index, so the initial type must be one of the
				// four listed types.
				lstType.select(this.type.ordinal());
			} else {
				// With no initial type, the first row is preselected, so OK always has a selection
				// to read.
				lstType.select(0);
			}
			lstType.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					// Double-click or Enter on a row acts like pressing OK.
					dialog.okOrCancelAction(IOKCancelPanelListener.ButtonType.OK);
				}
			});

		}

		// MatrixTypeDialog::DialogContent querying part

		/**
		 * Returns the chosen <code>MatrixType</code>.
		 * 
		 * @return the chosen <code>MatrixType</code>
		 */
		public MatrixType getType() {
			return type;
		}
	}

}
