package melrotra.util;

/** Enum helpers */
public class EnumHelp {

	/** Returns the texts of the enum values, in the same order */
	public static String[] toStringArray(Enum<?>[] values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = values[i].toString();
		}
		return result;
	}
}
