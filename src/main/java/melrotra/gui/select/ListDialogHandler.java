package melrotra.gui.select;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class ListDialogHandler {

    private ListDialogHandler(Shell parentShell, String title, String description, DialogSettings settings,
            String[] items) {
        // The content is created first because OKCancelDialog needs it.
        this.content = new DialogContent(items, description);
        this.dialog = new OKCancelDialog(parentShell, title, "Ok", content, settings);
    }

    /**
     * Shows the dialog
     * 
     * @param parentShell
     *            the parent {@link Shell} this dialog belongs to
     * @param title
     *            the dialog title
     * @param description
     *            the description for the {@link DialogHeader} on the dialog
     * @param settings
     *            the {@link DialogSettings} for this dialog
     * 
     * @param items
     *            The list of items to show
     * @return the user choice. It is one of the items array, or it is null if
     *         the dialog is cancelled by the user
     */
    public static String show(Shell parentShell, String title, String description, DialogSettings settings,
            String[] items) {
        // Returns an entry of items after OK, or null when the dialog is cancelled.
        ListDialogHandler handler = new ListDialogHandler(parentShell, title, description, settings, items);
        boolean isOk = handler.dialog.open();
        if (isOk) {
            return handler.content.getSelectedItem();
        }
        return null;
    }

    private OKCancelDialog dialog;

    private DialogContent content;

    private class DialogContent implements IOKCancelDialogContent {

        private List lstItems;

        private String selectedItem;

        private String[] arrItem;

        private String description;

        private HelpHelper.HelpHelperForWindow helper;

        /**
         * Constructor
         * 
         * @param arrItem
         *            the list of items to choose from
         * @param description
         *            the description for the {@link DialogHeader} at the top of
         *            the dialog
         */
        public DialogContent(String[] arrItem, String description) {
            this.arrItem = arrItem;
            this.description = description;
        }

        @Override
        public boolean okClicked() {
            int index = this.lstItems.getSelectionIndex();
            // -1 means nothing is selected. In that case selectedItem is cleared and false is
            // returned instead of accepting the OK.
            if (index != -1) {
                // setItems loaded arrItem in order, so the text at this index equals
                // arrItem[index].
                selectedItem = this.lstItems.getItem(index);
                return true;
            }
            selectedItem = null;
            return false;
        }

        @Override
        public boolean cancelClicked() {
            return true;
        }

        @Override
        public void init(Shell parentShell, Composite top, DialogSettings settings) {
            this.helper = settings.getHelpHelper().from(parentShell, ListDialogHandler.this).addF1HelpToSWTWindow();
            top.setLayout(new GridLayout());
            DialogHeader dialogHeader = new DialogHeader(top, description, true, settings);
            GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            dialogHeader.setLayoutData(gridData);
            // With neither SWT.SINGLE nor SWT.MULTI given, SWT makes the list single-selection, so
            // getSelectionIndex identifies the one choice.
            lstItems = new List(top, SWT.BORDER);
            // SWT rejects a null array or null entries here with IllegalArgumentException.
            lstItems.setItems(arrItem);
            GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
            Point point = SWTUtils.getFontSizeInPixel(lstItems);
            // Minimum height of four text lines. For example, a 15 pixel font gives 60 pixels.
            layoutData.heightHint = point.y * 4;
            lstItems.setLayoutData(layoutData);
            lstItems.addSelectionListener(new SelectionAdapter() {
                // Fired on double-click or Enter. It is routed through the OK action so okClicked
                // still runs.
                public void widgetDefaultSelected(SelectionEvent e) {
                    dialog.okOrCancelAction(IOKCancelPanelListener.ButtonType.OK);
                }
            });
        }

        /**
         * Gets the selected item in <code>arrItem</code>
         * 
         * @return Gets the selected item
         */
        public String getSelectedItem() {
            return selectedItem;
        }

        @Override
        public void helpClicked() {
            helper.openHelpSWT();
        }

    }
}
