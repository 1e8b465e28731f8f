package melrotra.gui.util;

/**
 * Allows to register to the HELP button of a {@link OKCancelPanel}
 */
public interface IHelpButtonListener {

	/**
	 * Will be called if the user clicks onto the help button.
	 */
	void onHelpClicked();
	
}
