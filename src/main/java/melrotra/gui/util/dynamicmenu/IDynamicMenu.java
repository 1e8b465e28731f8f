package melrotra.gui.util.dynamicmenu;

/**
 * An entry of a menu built from the classes found in a package; such a class needs a public
 * constructor without arguments
 */
public interface IDynamicMenu {

	/** The text of the menu entry */
	String getMenuText();

	/** The name of the entry's image in the image pool */
	String getImageName();
}
