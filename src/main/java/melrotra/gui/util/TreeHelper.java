package melrotra.gui.util;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Helpers for SWT trees
 */
public class TreeHelper {

	/** Expands or collapses every node of the tree */
	public static void expand(Tree tree, boolean expand) {
		for (TreeItem item : tree.getItems()) {
			expand(item, expand);
		}
	}

	/** The parent is expanded first: GTK ignores the expansion of a row whose parent is collapsed */
	private static void expand(TreeItem item, boolean expand) {
		if (item.getItemCount() > 0) {
			item.setExpanded(expand);
		}
		for (TreeItem child : item.getItems()) {
			expand(child, expand);
		}
	}
}
