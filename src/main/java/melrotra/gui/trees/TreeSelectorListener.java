package melrotra.gui.trees;

import java.rmi.RemoteException;

import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;

/** 
 * An implementation of <code>IPartialNameListener</code> to make a <code>NamePackageTree</code> work with a
 * <code>PartialNameSelector</code>.
 */
public class TreeSelectorListener implements PartialNameSelector.IPartialNameListener {
	// TreeSelectorListener fields
	private NamePackageTree						tree;
	private INamePackageTreeModel	model;

	// TreeSelectorListener public part

	/**
	 * Creates the tree/selector listener for the given <code>NamePackageTree</code> and the given
	 * <code>INamePackageTreeModel</code>.
	 * 
	 * @param tree
	 *          the tree
	 * @param model
	 *          the model associated to the tree
	 */
	public TreeSelectorListener(NamePackageTree tree, INamePackageTreeModel model) {
		this.tree = tree;
		this.model = model;
	}

	// TreeSelectorListener implementation part

	/**
	 * Selects the item in the tree matching the given partial name. The iteration through the model is cyclic, and
	 * begins at the next item after the current one.
	 * 
	 * @param partialName
	 *          the partial name to be used to find the next item in the tree
	 */
	private void selectNextItemInTreeMatchingName(String partialName) {
		try {
			// get next index in model
			IRItem selectedItem = tree.getSelectedItem();
			int startIndex;
			if (selectedItem != null) {
				// Search starts just after the selected item. If that item is the last one,
				// startIndex equals modelSize and the wrap below turns it into 0.
				startIndex = model.getItemIndex(selectedItem.getNamePackage()) + 1;
			} else {
				startIndex = 0;
			}
			// An empty model skips the loop and leaves the selection unchanged.
			int modelSize = model.getItemsNumber();
			// cycle through the model
			for (int offset = 0; offset < modelSize; ++offset) {
				int index = startIndex + offset;
				// Each index is visited once, wrapping around. With modelSize 5 and startIndex 3
				// the order is 3, 4, 0, 1, 2, so the selected item is checked last.
				if (index >= modelSize) {
					index -= modelSize;
				}
				IRItem item = model.getItem(index);
				NameAndPackage namePackage = item.getNamePackage();
				// Case-sensitive substring test on the full name-and-package text. An empty
				// partial name matches any item, so it just moves to the next one.
				if (namePackage.toString().contains(partialName)) {
					tree.selectItem(namePackage);
					// Only the first match is selected; with no match the selection stays as it
					// was.
					break;
				}
			}

		} catch (RemoteException e) {
			// Remote failures are shown and logged here, not rethrown to the selector.
			MessageBoxAndLog.show(tree.getShell(), "Tree selection",
					"Selecting the tree item matching the name " + partialName + " got", e);
		}
	}

	// TreeSelectorListener partialNameChanged methods

	/**
	 * Selects the item in the tree matching the given partial name. The iteration through the model is cyclic, and
	 * begins at the next item after the current one.
	 * 
	 * @param partialName
	 *          the partial name to be used to find the next item in the tree
	 */
	public void partialNameChanged(String partialName) {
		selectNextItemInTreeMatchingName(partialName);
	}

}
