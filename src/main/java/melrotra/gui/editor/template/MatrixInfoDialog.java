/*
 * Shows a modal OK/Cancel dialog that asks for one matrix slot of a template and returns it. show
 * builds a DialogContent, hands it to OKCancelDialog, and reads the result field only when open
 * reports OK. init fills the widgets from the initial slot, and okClicked checks the name and
 * builds an InputMatrixInfo or an OutputMatrixInfo. The callback check box exists only for an
 * output, so init and okClicked both branch on isOutput.
 */
package melrotra.gui.editor.template;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.MatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.MatrixType;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for an input or output matrix slot of a template: name, matrix type and, for an output,
 * whether the function reads it back
 */
public class MatrixInfoDialog {

	private static class DialogContent implements IOKCancelDialogContent {
		private MatrixInfo initial;
		private boolean isOutput;
		private MatrixInfo result;
		private LabelAndText ltxName;
		private LabelAndCombo lcbType;
		/**
		 * Null when isOutput is false; okClicked reads it only on the output branch.
		 */
		private Button chkCallback;
		private HelpHelper.HelpHelperForWindow helper;

		DialogContent(MatrixInfo initial, boolean isOutput) {
			this.initial = initial;
			this.isOutput = isOutput;
		}

		public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
			helper = settings.getHelpHelper().from(dialogShell, MatrixInfoDialog.class).addF1HelpToSWTWindow();
			parent.setLayout(new GridLayout());
			ltxName = new LabelAndText(parent, "Name", 60, SWT.BORDER);
			ltxName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			lcbType = new LabelAndCombo(parent, "Type", EnumHelp.toStringArray(MatrixType.values()), 60, SWT.READ_ONLY);
			lcbType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The combo index is used as the MatrixType ordinal here and in okClicked, so the
			// entries must stay in values() order; a new slot starts on the first type.
			lcbType.select(initial == null ? 0 : initial.getType().ordinal());
			if (isOutput) {
				chkCallback = new Button(parent, SWT.CHECK);
				chkCallback.setText("Callback (the function reads back what it wrote)");
				// For an output, a non-null initial must be an OutputMatrixInfo or this cast
				// fails; a new output starts unchecked.
				chkCallback.setSelection(initial != null && ((OutputMatrixInfo) initial).isCallback());
			}
			if (initial != null) {
				ltxName.setText(initial.getName());
			}
		}

		public boolean okClicked() {
			String name = ltxName.getText().trim();
			// The name is trimmed before the check, so " rate_2 " passes as rate_2 while 2rate or
			// _x are refused; returning false keeps the dialog open.
			if (!ParameterDialog.NAME.matcher(name).matches()) {
				MessageBoxHandler.show(ltxName, SWT.ICON_ERROR | SWT.OK, "Matrix", "The name \"" + name + "\" is not valid: it starts with a letter, followed by letters, digits or _");
				return false;
			}
			MatrixType type = MatrixType.values()[lcbType.getSelectionIndex()];
			result = isOutput ? new OutputMatrixInfo(name, type, chkCallback.getSelection()) : new InputMatrixInfo(name, type);
			return true;
		}

		public boolean cancelClicked() {
			return true;
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}

	/**
	 * @param initial the slot shown at first, null for a new one
	 * @return an InputMatrixInfo, or an OutputMatrixInfo if isOutput; null on cancel
	 */
	public static MatrixInfo show(Shell shell, MatrixInfo initial, boolean isOutput, DialogSettings settings) {
		DialogContent content = new DialogContent(initial, isOutput);
		String title = isOutput ? "Output matrix of the template" : "Input matrix of the template";
		if (new OKCancelDialog(shell, title, "Ok", content, settings).open()) {
			return content.result;
		}
		return null;
	}
}
