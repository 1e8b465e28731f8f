package melrotra.gui.viewer.matrix;

/**
 * Told by a MatrixViewerCache when the cached matrix changes; may be called from any thread
 */
public interface ICacheListener {

	/** Some cells of rows already shown changed */
	void changedValues(CacheEvent[] events);

	/** The whole matrix changed: sizeX columns and sizeY rows */
	void changedAll(int sizeX, int sizeY);
}
