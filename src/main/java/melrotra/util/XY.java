/*
 * Holds a fixed x,y pair that can be used as a hash key, since equals and hashCode both depend
 * only on the two values.
 */
package melrotra.util;

/** An immutable pair of int coordinates, compared by value */
public class XY {
	private final int x;
	private final int y;

	public XY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof XY)) return false;
		XY other = (XY) obj;
		return x == other.x && y == other.y;
	}

	@Override
	public int hashCode() {
		// For example, (1,2) hashes to 33, and so does (0,33); equals still tells them apart.
		return 31 * x + y;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
