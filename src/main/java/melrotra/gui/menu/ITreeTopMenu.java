package melrotra.gui.menu;

import melrotra.gui.trees.NamePackageTree;

import org.eclipse.swt.widgets.Menu;

/**
 * Adds entries to the drop-down menu at the top of a tree
 */
public interface ITreeTopMenu {
	public void addMenu(Menu menu, NamePackageTree tree);
}
