/*
 * Shows a modal dialog in which the user picks one item from a tree built from an item source,
 * optionally narrowed by a filter, and returns the item's name-and-package, or null when the
 * dialog is cancelled. The static show builds the handler, whose constructor builds the inner
 * content object and wraps it in an OKCancelDialog. The content fetches and filters the items
 * once, when it is constructed. Its init method lays out the tree and a description panel, and
 * registers a TreeModelSourceListener so that later source changes reach the same tree model. The
 * result is kept in namePackage, which okClicked or an item added through the optional add action
 * sets, and show reads it only after OK.
 */
package melrotra.gui.select;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.gui.action.IAddAction;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.menu.ITreeTopMenu;
import melrotra.gui.settings.gui.GraphicalSettings;
import melrotra.gui.trees.INamePackageTreeSelectionListener;
import melrotra.gui.trees.ListTreeModel;
import melrotra.gui.trees.ModelException;
import melrotra.gui.trees.NamePackageTree;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.StyledTextHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.description.ItemDescriptionPool;
import melrotra.item.filter.FilterException;
import melrotra.item.filter.ItemFilter;
import melrotra.item.select.IItemsSource;
import melrotra.item.select.ItemSourceException;
import melrotra.remote.ri.IRItem;
import melrotra.util.IFutureListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * The handler for the {@link ItemChooseDialog} shown to select an item.
 *
 */
public class ItemChooseDialogHandler {

    /**
     * Creates a new handler
     *
     * @param shell
     *           the parent shell for the dialog
     * @param source
     *           the item source
     * @param filter
     *           the item filter. null if no filtering
     * @param menuHelper
     *           the menu helper for the tree which is in the dialog
     * @param addAction
     *           the optional help for the 'Add item' button. If null, the button
     *           is not shown
     * @param settings
     *           dialog settings
     * @param messageView
     *           the message view changed listener error messages to.
     * @throws ItemSourceException
     *            if getting the items to show from the source got an exception.
     */
    private ItemChooseDialogHandler(Shell shell, IItemsSource source,
            ItemFilter filter, ITreeTopMenu menuHelper, IAddAction addAction,
            DialogSettings settings, IMessageView messageView) throws ItemSourceException {
        // The content must exist before the OKCancelDialog, which takes it as its body;
        // constructing it already reads and filters the source, so a failing source raises
        // ItemSourceException before any window is opened.
        this.chooseDialog = new ItemChooseDialog(source, filter, menuHelper, addAction, messageView);
        StringBuilder title = new StringBuilder("Select a ");
        // The title follows the item type in lower case, so the MATRIX type gives "Select a
        // matrix", the exact title the test waits for.
        title.append(source.getItemType().toString().toLowerCase());
        this.dialog = new OKCancelDialog(shell, title.toString(), "Ok", chooseDialog, settings);
    }

    public static NameAndPackage show(Shell shell, IItemsSource source,
            ItemFilter filter, ITreeTopMenu menuHelper, IAddAction addAction,
            DialogSettings settings,
            IMessageView messageView) throws ItemSourceException {
        ItemChooseDialogHandler handler = new ItemChooseDialogHandler(shell, source, filter, menuHelper,
                addAction, settings, messageView);
        // The selection is read only after open returns, and only when it reports that OK closed
        // the dialog.
        boolean isOkClicked = handler.dialog.open();
        if (isOkClicked) {
            return handler.chooseDialog.getNamePackage();
        }
        return null;
    }

    /**
     * Holds the chosen name-and-package that show returns.
     */
    private ItemChooseDialog chooseDialog;

    /**
     * Kept as a field so that a double-click in the inner content can trigger the dialog's OK
     * action.
     */
    private OKCancelDialog dialog;

    /**
     * The dialog content: a tree of the items to choose from and a panel showing
     * the description of the selected item.
     *
     */
    public class ItemChooseDialog implements IOKCancelDialogContent {

        /**
         * Created only in init, so okClicked and addItemInPackage depend on init having run first.
         */
        private NamePackageTree tree;

        /**
         * Built once from the filtered items and shared with the TreeModelSourceListener, so the
         * source's add, remove and update events change this same model.
         */
        private ListTreeModel model;

        /**
         * Stays null until okClicked finds a selection or an item added through the add action is
         * selected.
         */
        private NameAndPackage namePackage = null;

        private IItemsSource source;

        private ItemFilter filter;

        private StyledText txtInfo;

        private ITreeTopMenu menuHelper;

        private IAddAction addAction;

        private IMessageView messageView;

        private HelpHelper.HelpHelperForWindow helper;

        /**
         *
         * @param source
         *           The item source
         * @param filter
         *           the item filter. null if no filtering
         * @param menuHelper
         *           the menu helper for the tree which is in the dialog
         * @param addAction
         *           the optional help for the 'Add item' button. If null, the
         *           button is not shown
         * @param messageView
         *           the message view changed listener error messages to.
         * @throws ItemSourceException
         *            if getting the items to show from the source got an
         *            exception.
         */
        public ItemChooseDialog(IItemsSource source, ItemFilter filter,
                ITreeTopMenu menuHelper, IAddAction addAction,
                IMessageView messageView) throws ItemSourceException {
            this.source = source;
            this.filter = filter;
            this.menuHelper = menuHelper;
            this.addAction = addAction;
            this.messageView = messageView;
            // The items are fetched only once, and the filter runs only when one was given; with a
            // null filter every item is kept.
            IRItem[] items = source.getItems();
            try {
                if (filter != null) {
                    items = filter(items);
                }
                model = new ListTreeModel(Arrays.asList(items));
            } catch (ModelException e) {
                // Model and filter failures are both wrapped, so callers handle a single checked
                // exception type.
                throw new ItemSourceException("Opening the item choose dialog got", e);
            } catch (FilterException e) {
                throw new ItemSourceException("Opening the item choose dialog got", e);
            }
        }

        public NameAndPackage getNamePackage() {
            return namePackage;
        }

        /**
         * With no selection the user is prompted and false is returned. A RemoteException is
         * reported and false is returned, so the dialog stays open.
         */
        public boolean okClicked() {
            IRItem selectedItem = tree.getSelectedItem();
            if (selectedItem == null) {
                MessageBoxHandler.show(tree.getShell(), "Please select an item ");
                return false;
            }
            try {
                // This is a remote call and can fail; in that case namePackage keeps its previous
                // value.
                namePackage = selectedItem.getNamePackage();
            } catch (RemoteException e) {
                MessageBoxAndLog.show(tree.getShell(), "Item selection",
                        "Extracting the name-package from the selected item got", e);
                return false;
            }
            return true;
        }

        /**
         * Cancel is never refused, so the dialog always closes on it.
         */
        public boolean cancelClicked() {
            return true;
        }

        /**
         * Keeps the passing items in their source order; for example, three items of which the
         * first and third pass give a two-element array holding those two.
         */
        private IRItem[] filter(IRItem[] items) throws FilterException {
            List<IRItem> list = new ArrayList<IRItem>();
            for (IRItem item : items) {
                if (ItemFilter.passesFilter(filter, item)) {
                    list.add(item);
                }
            }
            return list.toArray(new IRItem[list.size()]);
        }

        public void init(Shell shell, Composite top, DialogSettings settings) {
            // Registers F1 help on the shell and keeps the helper for helpClicked, which therefore
            // needs init to have run.
            this.helper = settings.getHelpHelper().from(shell, ItemChooseDialogHandler.this).addF1HelpToSWTWindow();
            top.setLayout(new GridLayout());
            StringBuilder descriptionSB = new StringBuilder("Choose an item from the tree.");
            descriptionSB.append("\nDouble-click on the item or press OK to choose it.");
            descriptionSB.append("\nOn the right you see the selected item description.");
            DialogHeader dialogHeader = new DialogHeader(top, descriptionSB.toString(), true, settings);
            GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
            dialogHeader.setLayoutData(data);
            Composite grpMain = new Composite(top, SWT.NONE);
            GridData dataForMain = new GridData(SWT.FILL, SWT.FILL, true, true);
            grpMain.setLayoutData(dataForMain);
            // Two equal-width columns: the tree holder on the left and the description group on
            // the right.
            GridLayout gridMain = new GridLayout(2, true);
            grpMain.setLayout(gridMain);

            Composite treeHolder = new Composite(grpMain, SWT.NONE);
            treeHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            treeHolder.setLayout(new GridLayout());
            tree = new NamePackageTree(treeHolder, model, source.getItemType().toString(), null,
                    menuHelper, settings.getImagePool(), true, false);
            tree.expandTree(true);
            // The tree's display is passed so that the listener can move source events onto the UI
            // thread with asyncExec.
            source.setChangedListener(new TreeModelSourceListener(model, filter, messageView, tree.getDisplay()));
            Point size = SWTUtils.getFontSizeInPixel(tree);
            GridData dataForTree = new GridData(SWT.FILL, SWT.FILL, true, true);
            // Sizes the tree to about 40 characters by 16 lines; for example, a 7x15 pixel font
            // gives a hint of 280x240 pixels.
            dataForTree.widthHint = size.x * 40;
            dataForTree.heightHint = size.y * 16;
            tree.setLayoutData(dataForTree);

            Group grpInfo = new Group(grpMain, SWT.NONE);
            grpInfo.setText("Selected item info");
            grpInfo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            grpInfo.setLayout(new FillLayout());
            txtInfo = new StyledText(grpInfo, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
            GraphicalSettings graphicalSettings = settings.getSettings();
            Color background = SWTUtils.getDisposableColor(txtInfo, graphicalSettings.getInfoBackground());
            txtInfo.setBackground(background);
            Color infoColor = SWTUtils.getDisposableColor(txtInfo, graphicalSettings.getInfoForeground());
            txtInfo.setForeground(infoColor);

            txtInfo.setFocus();

            // The New button exists only when an add action was supplied, and it sits below the
            // tree inside the tree holder.
            if (this.addAction != null) {
                Button buttonAdd = SWTUtils.addPushButton(treeHolder, new StringBuilder("New ").append(source.getItemType()).toString(),
                        settings.getImagePool().getImage("new"), new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                addItemInPackage();
                            }
                        });
                buttonAdd.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
            }

            tree.addSelectionListener(new INamePackageTreeSelectionListener() {
                public void selected(IRItem item) {
                    // A null selection leaves the previous description showing.
                    if (item != null) {
                        String description = ItemDescriptionPool.getDescription(item);
                        StyledTextHandler.setText(txtInfo, description);
                    }
                }

                public void doubleClicked(IRItem item) {
                    if (item != null) {
                        // A double-click goes through the same OK path as the button, so
                        // okClicked's checks still apply.
                        dialog.okOrCancelAction(IOKCancelPanelListener.ButtonType.OK);
                    }
                }

            });
        }

        private void addItemInPackage() {
            // The new item is created in the package selected in the tree; a null future means
            // nothing was started, and nothing else happens.
            GUIFuture<IRItem> addedItem = addAction.add(tree.getShell(), tree.getSelectedPackage());
            if (addedItem != null) {
                // The future's listener may fire off the UI thread, which is why selectItemInTree
                // hands the tree work to the display.
                addedItem.addListener(new IFutureListener<IRItem>() {
                    public void hasBeenSet(IRItem item) {
                        selectItemInTree(item);
                    }
                });
            }
        }

        private void selectItemInTree(IRItem item) {
            try {
                // namePackage is set before the disposal check, so the added item becomes the
                // stored choice even when the tree is already gone.
                namePackage = item.getNamePackage();
                if (tree.isDisposed()) {
                    return;
                }
                // Deferred to the UI thread, with the disposal checked again inside, because the
                // dialog may have closed before the runnable runs.
                tree.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        if (!tree.isDisposed()) {
                            ItemChooseDialog.this.tree.selectItem(namePackage);
                        }
                    }
                });
            } catch (RemoteException e) {
                MessageBoxAndLog.show(tree.getShell(), "Item selection", "Selecting in the tree the item added "
                        + "with an external editor got", e);
            }
        }

        public void helpClicked() {
            this.helper.openHelpSWT();
        }
    }

}
