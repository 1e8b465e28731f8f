// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swtbot.swt.finder.UIThread;

/**
 * A tree found by the bot.
 */
public class SWTBotTree extends SWTBotWidget<Tree> {

	public SWTBotTree(Tree tree) {
		super(tree);
	}

	/** Waits for the top-level item with the given text. */
	public SWTBotTreeItem getTreeItem(String text) {
		TreeItem item = UIThread.waitFor(widget.getDisplay(), () -> {
			if (widget.isDisposed()) {
				return null;
			}
			for (TreeItem it : widget.getItems()) {
				if (text.equals(it.getText())) {
					return it;
				}
			}
			return null;
		}, "tree item '" + text + "'");
		return new SWTBotTreeItem(item);
	}
}
