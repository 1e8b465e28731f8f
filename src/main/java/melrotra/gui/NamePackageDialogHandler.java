/*
 * Runs a modal OK/Cancel dialog with a package combo and a name field, and accepts the input only
 * if both are well formed. show builds a DialogContent and hands it to OKCancelDialog, which calls
 * init to build the widgets and okClicked when OK is pressed. okClicked stores a NameAndPackage in
 * the content only when both trimmed texts match the patterns. show then returns that stored
 * result if open reports true, and null otherwise.
 */
package melrotra.gui;

import java.util.regex.Pattern;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the name and the package of an item
 */
public class NamePackageDialogHandler {
	/**
	 * One identifier: a letter followed by letters, digits or underscores, so "sales_2" matches
	 * and "2sales" or "a-b" do not.
	 */
	private static final Pattern NAME = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*");
	/**
	 * Identifiers joined by single dots, with the whole group optional, so the empty package
	 * matches too; "a.b1" matches, while "a..b", "a." and ".a" do not.
	 */
	private static final Pattern PACKAGE = Pattern.compile("((([a-zA-Z][a-zA-Z0-9_]*)\\.)*([a-zA-Z][a-zA-Z0-9_]*))?");

	private static class DialogContent implements IOKCancelDialogContent {
		private String[] packages;
		private NameAndPackage initial;
		private NameAndPackage result;
		private LabelAndText ltxName;
		private LabelAndCombo lcbPackage;
		private HelpHelper.HelpHelperForWindow helper;

		DialogContent(String[] packages, NameAndPackage initial) {
			this.packages = packages;
			this.initial = initial;
		}

		public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
			// The helper is kept in a field so that helpClicked can open this class's help page
			// later.
			helper = settings.getHelpHelper().from(dialogShell, NamePackageDialogHandler.class).addF1HelpToSWTWindow();
			parent.setLayout(new GridLayout());
			lcbPackage = new LabelAndCombo(parent, "Package", packages, 60, SWT.BORDER);
			lcbPackage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			ltxName = new LabelAndText(parent, "Name", 60, SWT.BORDER);
			ltxName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// With a null initial value both fields start empty.
			if (initial != null) {
				lcbPackage.getCombo().setText(initial.getPackage());
				ltxName.setText(initial.getName());
			}
		}

		public boolean okClicked() {
			// Both texts are trimmed before they are checked, so leading and trailing spaces are
			// accepted and dropped from the result.
			String name = ltxName.getText().trim();
			String pack = lcbPackage.getText().trim();
			if (!NAME.matcher(name).matches()) {
				MessageBoxHandler.show(ltxName, SWT.ICON_ERROR | SWT.OK, "Name", "The name \"" + name + "\" is not valid: it starts with a letter, followed by letters, digits or _");
				return false;
			}
			if (!PACKAGE.matcher(pack).matches()) {
				MessageBoxHandler.show(ltxName, SWT.ICON_ERROR | SWT.OK, "Name", "The package \"" + pack + "\" is not valid: names separated by dots");
				return false;
			}
			// result stays null until an OK passes both checks, and show reads exactly this field.
			result = new NameAndPackage(name, pack);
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
	 * @param packages the packages offered in the list
	 * @param initial the name shown at first, null for none
	 * @return the name and package entered, null on cancel
	 */
	public static NameAndPackage show(Shell shell, ItemType type, String[] packages, NameAndPackage initial, DialogSettings settings) {
		DialogContent content = new DialogContent(packages, initial);
		if (new OKCancelDialog(shell, "Name of the " + type.name().toLowerCase(), "Ok", content, settings).open()) {
			return content.result;
		}
		return null;
	}
}
