package melrotra.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Writes whole text files (UTF-8) */
public class FileSaver {

	/** Writes the content to the file at the given path, replacing what was there */
	public static void saveFile(String path, String content) throws IOException {
		Files.write(Paths.get(path), content.getBytes(StandardCharsets.UTF_8));
	}
}
