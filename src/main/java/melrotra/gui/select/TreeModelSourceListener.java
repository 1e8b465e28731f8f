package melrotra.gui.select;

import melrotra.gui.IMessageView;
import melrotra.gui.trees.ListTreeModel;
import melrotra.gui.trees.ModelException;
import melrotra.item.NameAndPackage;
import melrotra.item.filter.FilterException;
import melrotra.item.filter.ItemFilter;
import melrotra.item.select.IItemsSourceListener;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.widgets.Display;

/**
 * Listener to the events when items are added, removed or updated in the source
 * of an {@link ItemChooseDialogHandler.ItemChooseDialog}
 * 
 */
public class TreeModelSourceListener implements IItemsSourceListener {

    /**
     * Shared with the dialog's tree, so every change here shows up in the tree.
     */
    private ListTreeModel model;

    private ItemFilter filter;

    private IMessageView messageView;

    private Display display;

    /**
     * Constructor
     * 
     * @param model
     *            the tree model corresponding to the source
     * @param filter
     *            the item filter. null if no filtering
     * @param messageView
     *            the message view changed listener error messages to.
     * @param display
     *            the {@link Display} of the tree. One cannot work with
     *            widgets in a not main thread. So the listener works with the
     *            method {@link Display#asyncExec(Runnable)}.
     */
    TreeModelSourceListener(ListTreeModel model, ItemFilter filter, IMessageView messageView, Display display) {
        this.model = model;
        this.filter = filter;
        this.messageView = messageView;
        this.display = display;
    }

    public void add(final IRItem item) {
        // Source events may arrive on any thread. Each change is queued with asyncExec, and SWT
        // runs the queued changes in order on the UI thread.
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only added items are checked against the filter. Removes and updates go to
                    // the model as they are.
                    if (ItemFilter.passesFilter(filter, item)) {
                        model.add(item);
                    }
                } catch (ModelException e) {
                    // The runnable runs later with no caller to catch exceptions, so failures are
                    // reported to the message view.
                    messageView.addMessage("Item Choose Dialog", new StringBuilder("Adding the item ").append(
                            RemoteItemHelp.getNamePackage(item)).append(" to the choices got").toString(), e);
                } catch (FilterException e) {
                    messageView.addMessage("Item Choose Dialog", new StringBuilder("Adding the item ").append(
                            RemoteItemHelp.getNamePackage(item)).append(" to the choices got").toString(), e);
                }
            }
        });
    }

    public void remove(final NameAndPackage toRemove) {
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                // Removal is keyed by name-package, since the item itself is no longer available.
                model.remove(toRemove);
            }
        });
    }

    public void update(final IRItem item) {
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                try {
                    model.update(item);
                } catch (ModelException e) {
                    messageView.addMessage("Item Choose Dialog", new StringBuilder("Updating the item ").append(
                            RemoteItemHelp.getNamePackage(item)).append(" in the choices got").toString(), e);
                }
            }
        });
    }

}
