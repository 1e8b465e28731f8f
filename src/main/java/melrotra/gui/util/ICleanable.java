package melrotra.gui.util;

/**
 * SWT resources such as images must be disposed explicitly, so implementations release them here.
 */
public interface ICleanable {
	
	/**
	 * To be called when the object is not needed anymore. Can be used to free allocated ressources (e.g. SWT images)
	 */
	public void cleanup();
}
