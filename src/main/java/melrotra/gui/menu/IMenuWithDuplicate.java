package melrotra.gui.menu;

/**
 * A tree menu that can duplicate the selected item (Ctrl-K)
 */
public interface IMenuWithDuplicate {
	public void duplicate();
}
