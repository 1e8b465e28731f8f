package melrotra.gui.menu;

import melrotra.gui.trees.NamePackageTree;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;

/**
 * The popup menu of a tree of items; it listens to the tree's selection to enable its entries
 */
public interface ITreePopupMenu extends SelectionListener {
	public void addMenu(Menu menu, NamePackageTree tree);

	public void remove();

	public void edit();

	public void info();

	public void comment();

	public void view();
}
