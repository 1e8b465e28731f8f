package melrotra.item;

import java.io.Serializable;

/**
 * Name of an item and the package it is in, written "package.name" (just "name" with no package)
 */
public class NameAndPackage implements Serializable, Comparable<NameAndPackage> {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pack;

	/**
	 * @param pack the package, parts separated by dots; "" for none
	 */
	public NameAndPackage(String name, String pack) {
		this.name = name;
		this.pack = pack == null ? "" : pack;
	}

	/** Reads the text written by toString: the package is what stands before the last dot */
	public static NameAndPackage fromText(String text) {
		int dot = text.lastIndexOf('.');
		if (dot < 0) {
			return new NameAndPackage(text, "");
		}
		return new NameAndPackage(text.substring(dot + 1), text.substring(0, dot));
	}

	public String getName() {
		return name;
	}

	public String getPackage() {
		return pack;
	}

	@Override
	public String toString() {
		return pack.isEmpty() ? name : pack + "." + name;
	}

	public int compareTo(NameAndPackage other) {
		int result = pack.compareTo(other.pack);
		return result != 0 ? result : name.compareTo(other.name);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NameAndPackage)) {
			return false;
		}
		NameAndPackage other = (NameAndPackage) obj;
		return name.equals(other.name) && pack.equals(other.pack);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
