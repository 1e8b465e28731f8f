package melrotra.gui.type;

/**
 * The <code>ScreenSide</code> enumeration enumerates sides of a monitor's screen.
 */
public enum ScreenSide {
	/**
	 * Declaration order fixes the ordinals: LEFT is 0, RIGHT is 1.
	 */
	LEFT, RIGHT
}
