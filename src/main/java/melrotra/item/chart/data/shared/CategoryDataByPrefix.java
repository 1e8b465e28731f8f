package melrotra.item.chart.data.shared;

/**
 * Categories named by a prefix and their index: "prefix 0", "prefix 1", ... The index is written
 * with at least the given number of digits, e.g. "prefix 01" with 2 digits.
 */
public class CategoryDataByPrefix implements ICategoryData {
	private static final long serialVersionUID = 1L;
	private String prefix;
	private int digits;

	public CategoryDataByPrefix(String prefix, int digits) {
		this.prefix = prefix;
		this.digits = digits;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getDigits() {
		return digits;
	}

	/** The name of the category of this index */
	public String buildLabel(int index) {
		String number = String.valueOf(index);
		while (number.length() < digits) {
			number = "0" + number;
		}
		return prefix + " " + number;
	}
}
