/*
 * Holds a window's position and size under an id, with the time it was last saved; WinPosSWT
 * builds one from a shell's bounds, and WinPosRepository keeps the latest one for each id.
 */
package melrotra.gui.windows;

import java.sql.Timestamp;

import melrotra.util.TimestampUtil;

/**
 * Position and size of a window, stored under an id
 */
public class WindowPosition {
	private String id;
	private int x, y, width, height;
	private Timestamp lastSaved;

	/** A position saved now */
	public WindowPosition(String id, int x, int y, int width, int height) {
		// Stamps the position with the current time, as happens when a closing shell's bounds are
		// saved.
		this(id, x, y, width, height, TimestampUtil.now());
	}

	public WindowPosition(String id, int x, int y, int width, int height, Timestamp lastSaved) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.lastSaved = lastSaved;
	}

	public String getId() { return id; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Timestamp getLastSaved() { return lastSaved; }
}
