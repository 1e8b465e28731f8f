/*
 * Asks the user for a matrix's column and row counts and returns them as a size object. show
 * builds a DialogContent, hands it to the dialog and, when open reports confirmation, returns the
 * content's size. That size lives in one static memento shared by every dialog. The first dialog
 * constructed seeds it from initialSize, init loads it into the spinners, and okClicked writes
 * accepted values back. Later dialogs therefore start from the last confirmed size rather than
 * from their own initialSize.
 */
package melrotra.gui.editor.matrix;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * This dialog handles size selection requests.
 * 
 */
public class MatrixSizeDialog extends OKCancelDialog  {

	/**
	 * Static, so it outlives each dialog; once created it is only mutated, never replaced.
	 */
	private static MatrixSizeMemento size = null; // remember values since last use
	
	private MatrixSizeDialog(Shell parent, String title, DialogContent content,
		MutableMatrixSize initialSize, DialogSettings settings) {
		super(parent, title, "Ok", content, settings);
		// Only the first dialog seeds the memento; later calls ignore initialSize.
		if (size == null) {
			size = new MatrixSizeMemento();
			size.setNewSize(initialSize.getMatrixSizeX(), initialSize.getMatrixSizeY());
		}
	}

	/**
	 * Returns null when open reports false. Otherwise it returns the static memento itself, which
	 * a later confirmed dialog overwrites in place.
	 */
	public static IMatrixSize show(Shell parent, MutableMatrixSize initialSize, DialogSettings settings) {
		DialogContent dialogContent = new DialogContent();

		MatrixSizeDialog dialog =
			new MatrixSizeDialog(parent, "New Matrix Size", dialogContent, initialSize, settings);
		if (dialog.open())
			return dialogContent.getSize();
		else
			return null;
	}

	static class DialogContent implements IOKCancelDialogContent {

		Spinner spnSizeX, spnSizeY;

		private DialogContent() {
		}

		/** CALLBACK to press "OK" */
		public boolean okClicked() {
			try {
				int sizeX = spnSizeX.getSelection();
				int sizeY = spnSizeY.getSelection();

				// The spinners allow up to 1000 columns and 10000 rows, so the product can reach
				// 10,000,000, which still fits in an int. For example, 400 by 300 gives 120000 and
				// is refused.
				if ((sizeX * sizeY) > 100000) {
					MessageBoxHandler.show(spnSizeX.getShell(), SWT.ICON_WARNING,
						"Matrix creation", "You cannot edit matrices with more than 100000 elements."
							+ "\nVery big matrices can be generated as result of a function "
							+ "(for example fill, random)");
					// Tells OKCancelDialog that OK was refused; the memento keeps its previous
					// values.
					return false;
				} else {
					// Only a size within the limit reaches the memento that getSize returns.
					size.setNewSize(sizeX, sizeY);
					return true;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}

		/** CALLBACK to press "Cancel" */
		public boolean cancelClicked() {
			return true;
		}

		/** setup the dialog widgets */
		public void init(Shell shell, Composite composite, DialogSettings settings) {
			
			// Must run before helpClicked, which uses the helper stored here.
			helper = settings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			
			composite.setLayout(new GridLayout(2, false));
			// Describe what the dialog is used for
			new DialogHeader(composite,
				"Give an initial size\n" + "to the matrix.\n" + "The size can be\n"
					+ "changed in the editor.", false, settings);

			// Actual content
			Group matrixSizeGroup = new Group(composite, SWT.NONE);
			matrixSizeGroup.setText("Matrix Size");
			matrixSizeGroup.setLayoutData(new GridData(
				GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL));
			matrixSizeGroup.setLayout(new GridLayout());

			Group columnsGroup = new Group(matrixSizeGroup, SWT.NONE);
			columnsGroup.setText("Number of columns");
			columnsGroup.setLayout(new FillLayout());
			// Columns range from 1 to 1000 in steps of 1, starting at the remembered column count.
			spnSizeX = SWTUtils.addSpinner(columnsGroup, SWT.BORDER, 1, 1000, 1, size.getMatrixSizeX());
			columnsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Group rowsGroup = new Group(matrixSizeGroup, SWT.NONE);
			rowsGroup.setText("Number of rows");
			rowsGroup.setLayout(new FillLayout());
			// Rows allow up to 10000, ten times the column maximum.
			spnSizeY = SWTUtils.addSpinner(rowsGroup, SWT.BORDER, 1, 10000, 1,size.getMatrixSizeY());
			rowsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));					

			// Create shortcut buttons
			Composite buttonComposite = new Composite(matrixSizeGroup, SWT.NONE);
			buttonComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				RowLayout layout = new RowLayout(SWT.HORIZONTAL);
				layout.justify = true;
			buttonComposite.setLayout(layout);
			
			SWTUtils.addPushButton(buttonComposite, "1x1", null, new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					spnSizeX.setSelection(1);
					spnSizeY.setSelection(1);
				}
			});			
			// Resets only the column count and leaves the row count as it is.
			SWTUtils.addPushButton(buttonComposite, "1 column", null, new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					spnSizeX.setSelection(1);
				}
			});
		}

		/** the user-provided size */
		public IMatrixSize getSize() {
			// Every dialog returns this same shared object, not a copy.
			return size;
		}
		
		private HelpHelper.HelpHelperForWindow helper;
		public void helpClicked() {
			helper.openHelpSWT();
		}
	}

	
}
