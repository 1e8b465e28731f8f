/*
 * A modal OK/Cancel dialog for picking one package name from a sorted, duplicate-free list, with
 * the option of typing in a new one. show builds a PackageChooser, whose constructor hands a
 * DialogContent to OKCancelDialog. The dialog is expected to call init to build the table, and
 * then okClicked or cancelClicked when a button is pressed. After open returns, show reads the
 * chosen name back from the same content object, or returns null when open reports false.
 */
package melrotra.gui.trees;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Chooses one package from a list.
 *
 */
public class PackageChooser {

    private OKCancelDialog dialog;
    private DialogContent content;
    
    public PackageChooser(Shell parent, String packageNames[], DialogSettings settings) {
        this.content = new DialogContent(packageNames);
        this.dialog = new OKCancelDialog(parent, "Choose package", "Ok", content, settings);
    }

    /**
     * Blocks in open; for input {"b","a","a"} the table lists "a" then "b", and confirming with
     * "b" selected returns "b".
     */
    public static String show(Shell parent, String packageNames[], DialogSettings settings) {
        PackageChooser dlg = new PackageChooser(parent, packageNames, settings);
        if (dlg.dialog.open()) {
            return dlg.content.getChosenPackage();
        } else {
            return null;
        }
    }

    /**
     * Inner, non-static class, so it can reach the enclosing dialog field to trigger OK and to
     * parent its message boxes.
     */
    private class DialogContent implements IOKCancelDialogContent {

        private Table tblPackage;
        
        /**
         * A TreeSet sorts the names and drops duplicates, so the initial rows are in natural
         * string order and contains gives an exact duplicate check for typed-in packages.
         */
        private Set<String> setPackage = new TreeSet<String>();
        
        /**
         * Stays null until okClicked runs with a row selected.
         */
        private String chosenPackage = null;

	private HelpHelper.HelpHelperForWindow helper;

        public DialogContent(String[] packageNames) {
            for (String it : packageNames) {
                setPackage.add(it);
            }
        }

        public boolean okClicked() {
            // Only the first selected index is used; with no selection chosenPackage is reset to
            // null and false is returned, so a value left from an earlier attempt cannot be
            // returned.
            int sels[] = tblPackage.getSelectionIndices();
            if (sels.length > 0) {
                TableItem it = tblPackage.getItem(sels[0]);
                chosenPackage = it.getText();
                return true;
            } else {
                chosenPackage = null;
                return false;
            }
        }

        public boolean cancelClicked() {
            return true;
        }

        public void init(final Shell parent, Composite cmp, final DialogSettings settings) {
	    // helper is assigned only here, so helpClicked depends on init having run first.
	    this.helper = settings.getHelpHelper().from(parent, this).addF1HelpToSWTWindow();
            cmp.setLayout(new GridLayout());
            
            new DialogHeader(
                    cmp,
                    "Choose a package from the list.\n"
                            + "Double-click on the package or press OK to choose it.\n"
                            + "Click on the 'Enter package' to add a package to the list.\n", true, settings)
                    .setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));

            final IImagePool imagePool = settings.getImagePool();
            final Image imgPackage = imagePool.getImage("dirClose");
            
            tblPackage = new Table(cmp, SWT.BORDER);
            
            // The table starts in the set's sorted order; packages entered later are appended at
            // the bottom, not inserted in order.
            for (String itPackage : setPackage) {
                addRow(imgPackage, itPackage);
            }
            
            tblPackage.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    // Double-click or Enter on a row goes through the same OK path as the button,
                    // so okClicked still decides the result.
                    dialog.okOrCancelAction(IOKCancelPanelListener.ButtonType.OK);
                }
            });
            tblPackage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            
            Composite cmpAddPackage = new Composite(cmp, SWT.NONE);
            cmpAddPackage.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
            cmpAddPackage.setLayout(new RowLayout(SWT.HORIZONTAL));
            
            SWTUtils.addPushButton(cmpAddPackage, "Enter package", 
                    imagePool.getImage("new"), 
                    new SelectionAdapter() {
                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            // The pattern accepts dot-separated identifiers that each start with a
                            // letter, e.g. "app.ui_2" matches while "2app" or "app..ui" do not; a
                            // null result is ignored below.
                            String namePackage = InputDialogHandler.input(
                                    dialog.getParent(), 
                                    "New package", "Package:", 
                                    "Please enter the package you want to add" + 
                                    " to the project and return", 
                                    Pattern.compile("(([a-zA-Z][a-zA-Z0-9_]*)\\.)*([a-zA-Z][a-zA-Z0-9_]*)"), 
                                    settings);
                            if (namePackage != null) {
                                // A duplicate only shows a message box; the set and the table are
                                // left unchanged.
                                if (setPackage.contains(namePackage)) {
                                    MessageBoxHandler.show(
                                            dialog.getParent(), 
                                            "The package " + namePackage + 
                                            " already exists");
                                    return;
                                }
                                setPackage.add(namePackage);
                                TableItem it = addRow(imgPackage, namePackage);
                                // Selecting the new row means pressing OK right away chooses it.
                                tblPackage.select(tblPackage.indexOf(it));
                            }
                        }
                    });
        }
        
        /**
         * Shared by the initial fill and by the "Enter package" button, so every row gets the same
         * icon.
         */
        private TableItem addRow(Image imgPackage, String itPackage) {
            TableItem it = new TableItem(tblPackage, SWT.NONE);
            it.setText(itPackage);
            it.setImage(imgPackage);
            return it;
        }

        public String getChosenPackage() {
            return chosenPackage;
        }

	public void helpClicked() {
	    helper.openHelpSWT();
	}
    }
}
