/*
 * Joins values into one text with a single separator character placed only between them, never at
 * the ends.
 */
package melrotra.util;

import java.util.Arrays;
import java.util.Collection;

/** Joins values into one string with a separator */
public class StringJoin {

	public static String join(Collection<?> values, char separator) {
		StringBuilder builder = new StringBuilder();
		for (Object value : values) {
			// The separator is written only when the builder already holds text, so a first value
			// with empty text drops the next separator, e.g. "", "a" gives "a".
			if (builder.length() > 0) builder.append(separator);
			builder.append(value);
		}
		return builder.toString();
	}

	public static String join(Object[] values, char separator) {
		return join(Arrays.asList(values), separator);
	}
}
