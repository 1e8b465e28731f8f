package melrotra.gui;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKDialogContent;
import melrotra.gui.util.OKDialog;
import melrotra.util.RetrieveOs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Tells what Melrotra is and what it runs on. Its Help button opens the help contents.
 */
public class AboutDialog extends OKDialog {

	public AboutDialog(Shell parent, DialogSettings settings) {
		super(parent, "About Melrotra", new AboutContent(), settings);
	}

	/** The text of the about box */
	private static class AboutContent implements IOKDialogContent {
		private HelpHelper.HelpHelperForWindow helper;

		public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
			dialogShell.setImage(settings.getImagePool().getImage("melrotra_ico"));
			// The help of the main window is the contents of the help
			helper = settings.getHelpHelper().from(dialogShell, MainGUI.class);
			parent.setLayout(new GridLayout());
			new DialogHeader(parent, "Melrotra", true, settings).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			Label lblText = new Label(parent, SWT.WRAP);
			lblText.setText("Projects of matrices, functions, charts, presentations and timers.\n"
					+ "Functions are calculated by templates (Jython scripts or Java classes)\n"
					+ "on the local machine or on a remote Melrotra Server.\n\n"
					+ "Java " + System.getProperty("java.version") + " on " + RetrieveOs.getOsText());
			lblText.setLayoutData(new GridData(GridData.FILL_BOTH));
		}

		public void okClicked() {
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}
}
