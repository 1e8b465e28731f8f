package melrotra.gui.type;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.OKCancelDialog;
import melrotra.item.type.ChartType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A <code>Dialog</code> to choose a <code>ChartType</code>.
 */
public class ChartTypeDialog {
	// ChartTypeDialog fields
	private DialogContent	content;
	private OKCancelDialog	dialog;

	// ChartTypeDialog public part

	private ChartTypeDialog(Shell parent, String title, ChartType initialType, DialogSettings dialogSettings) {
		content = new DialogContent(initialType);
		dialog = new OKCancelDialog(parent, title, "Ok", content, dialogSettings);
	}

	/**
	 * Shows the dialog with the given title and returns the <code>ChartType</code> chosen by the user.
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
	 * @return the chosen <code>ChartType</code>, or null if the user cancels
	 */
	public static ChartType show(Shell parent, String title, ChartType initialType, DialogSettings dialogSettings) {
		ChartTypeDialog dlg = new ChartTypeDialog(parent, title, initialType, dialogSettings);
		// open blocks until the dialog closes, so content already holds the OK or Cancel outcome
		// when it is read.
		dlg.dialog.open();
		return dlg.content.getType();
	}

	// ChartTypeDialog content part

	private class DialogContent implements IOKCancelDialogContent {
		// ChartTypeDialog::DialogContent fields
		private ChartType										type	= null;
		private org.eclipse.swt.widgets.List	lstType;
		private HelpHelper.HelpHelperForWindow	helper;

		// ChartTypeDialog::DialogContent public part

		public DialogContent(ChartType type) {
			this.type = type;
		}

		/**
		 * @see melrotra.gui.util.IOKCancelDialogContent#okClicked()
		 */
		public boolean okClicked() {
			// Rows are added in ChartType.values() order, so the selected row index is the ordinal
			// of the chosen type.
			type = ChartType.values()[lstType.getSelectionIndex()];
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
			DialogHeader heading = new DialogHeader(parent, "Choose the Chart type.\n\nThe required Chart can be of\nany type. Please choose one.", true, dialogSettings);
			heading.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// type list
			lstType = new org.eclipse.swt.widgets.List(parent, SWT.BORDER | SWT.READ_ONLY);
			lstType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
			// display available chart types
			for (ChartType type : ChartType.values()) {
				lstType.add(type.toString());
			}
			// select correct index
			if (this.type != null) {
				// Relies on the rows being in ordinal order, as added just above.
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

		// ChartTypeDialog::DialogContent querying part

		/**
		 * Returns the chosen <code>ChartType</code>.
		 * 
		 * @return the chosen <code>ChartType</code>
		 */
		public ChartType getType() {
			return type;
		}
	}

}
