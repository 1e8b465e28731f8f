// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swtbot.swt.finder.UIThread;

/**
 * An item of a tree found by the bot.
 */
public class SWTBotTreeItem extends SWTBotWidget<TreeItem> {

	public SWTBotTreeItem(TreeItem item) {
		super(item);
	}

	/**
	 * Expands this item, waits for its child with the given text, expands that child too when it
	 * has children, and returns it.
	 */
	public SWTBotTreeItem expandNode(String text) {
		syncExec(() -> expand(widget));
		TreeItem child = UIThread.waitFor(widget.getDisplay(), () -> {
			if (widget.isDisposed()) {
				return null;
			}
			for (TreeItem it : widget.getItems()) {
				if (text.equals(it.getText())) {
					return it;
				}
			}
			return null;
		}, "child '" + text + "' of tree item '" + syncExec(() -> widget.getText()) + "'");
		syncExec(() -> {
			if (child.getItemCount() > 0) {
				expand(child);
			}
		});
		return new SWTBotTreeItem(child);
	}

	/** Selects this item alone and sends SWT.Selection to the tree, as a click on it would. */
	public SWTBotTreeItem select() {
		syncExec(() -> {
			Tree tree = widget.getParent();
			tree.setFocus();
			tree.setSelection(widget);
			Event event = new Event();
			event.item = widget;
			tree.notifyListeners(SWT.Selection, event);
		});
		return this;
	}

	/** Sends SWT.Expand to the tree, as SWT does before opening a node, then opens it. UI thread only. */
	private static void expand(TreeItem item) {
		if (item.getExpanded()) {
			return;
		}
		Event event = new Event();
		event.item = item;
		item.getParent().notifyListeners(SWT.Expand, event);
		item.setExpanded(true);
	}
}
