package melrotra.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads whole text files (UTF-8) */
public class FileLoader {

	/** Returns the content of the file */
	public static String loadFile(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Returns the content of the file at the given path */
	public static String loadFile(String path) throws IOException {
		return loadFile(new File(path));
	}
}
