package melrotra.util;

import java.nio.file.Path;
import java.nio.file.Paths;

/** File path helpers */
public class IOUtil {

	/**
	 * Returns the path relative to the current working directory when it is inside it,
	 * otherwise the path unchanged.
	 */
	public static String relativizePath(String absPath) {
		Path current = Paths.get("").toAbsolutePath().normalize();
		Path path = Paths.get(absPath).toAbsolutePath().normalize();
		if (!path.startsWith(current)) return absPath;
		String relative = current.relativize(path).toString();
		return relative.length() == 0 ? "." : relative;
	}
}
