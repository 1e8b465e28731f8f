package melrotra.gui.util.dynamicmenu;

/**
 * Told when an entry of a dynamic menu is chosen
 */
public interface IDynamicMenuListener {
	void menuSelected(IDynamicMenu menu);
}
