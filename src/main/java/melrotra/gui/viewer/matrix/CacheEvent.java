package melrotra.gui.viewer.matrix;

/**
 * The new text of one cell of a viewed matrix
 */
public class CacheEvent {
	private int x;
	private int y;
	private String value;

	/**
	 * @param x the column
	 * @param y the row
	 * @param value the formatted value
	 */
	public CacheEvent(int x, int y, String value) {
		this.x = x;
		this.y = y;
		this.value = value;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getValue() {
		return value;
	}
}
