package melrotra.gui.util;

public interface IOKCancelPanelListener {

	/**
	 * A single callback serves all three buttons, and the ButtonType argument tells them apart.
	 */
	public enum ButtonType { OK , CANCEL , HELP }
	
	/**
	 * Called when the user clicked on the button
	 */
	public void buttonClicked( final ButtonType t );
	
	
}
