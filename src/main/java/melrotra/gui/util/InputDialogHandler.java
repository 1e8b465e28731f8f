/*
 * InputDialogHandler opens an OKCancelDialog whose anonymous content builds a header and one text
 * field. The content refuses OK until the whole text matches the pattern, and the accepted text is
 * passed out through a one-element array.
 */
package melrotra.gui.util;

import java.util.regex.Pattern;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.composite.LabelAndText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the user for one line of text that must match a pattern
 */
public class InputDialogHandler {

	/**
	 * @param message the explanation shown in the header
	 * @return the text entered, or null on cancel
	 */
	public static String input(Shell shell, String title, final String label, final String message, final Pattern pattern, DialogSettings settings) {
		// The anonymous class cannot assign a local variable, so the result goes into this array;
		// it stays null unless OK is accepted.
		final String[] result = new String[1];
		IOKCancelDialogContent content = new IOKCancelDialogContent() {
			private LabelAndText ltxInput;
			private HelpHelper.HelpHelperForWindow helper;

			public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
				helper = settings.getHelpHelper().from(dialogShell, InputDialogHandler.class).addF1HelpToSWTWindow();
				parent.setLayout(new GridLayout());
				new DialogHeader(parent, message, true, settings).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				ltxInput = new LabelAndText(parent, label, 80, SWT.BORDER);
				ltxInput.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			}

			public boolean okClicked() {
				String text = ltxInput.getText();
				// matches() requires the whole text to match, so "[a-z]+" rejects "ab1".
				if (!pattern.matcher(text).matches()) {
					MessageBoxHandler.show(ltxInput, SWT.ICON_ERROR | SWT.OK, "Input", "The text " + text + " is not valid");
					// Returning false keeps the dialog open so the user can correct the text.
					return false;
				}
				result[0] = text;
				return true;
			}

			public boolean cancelClicked() {
				return true;
			}

			public void helpClicked() {
				helper.openHelpSWT();
			}
		};
		new OKCancelDialog(shell, title, "Ok", content, settings).open();
		// The boolean returned by open is not needed, because a null result already means the
		// dialog was cancelled.
		return result[0];
	}
}
