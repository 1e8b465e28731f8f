package melrotra.item.template;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import melrotra.file.FileLoader;
import melrotra.file.config.ConfigPathException;
import melrotra.file.config.IConfigPath;

/**
 * Reads the locations files edited by the files locations dialog: "templatesDefinitions",
 * "scripts" and "templatesCode" list one directory or jar a line, as a path or relative to the
 * application directory
 */
public class TemplateLocations {

	/** The locations of the list; none if its file does not exist */
	public static List<File> read(IConfigPath configPath, String key, String appDir) throws ConfigPathException, IOException {
		List<File> locations = new ArrayList<File>();
		File listFile = new File(configPath.getPathOf(key));
		if (!listFile.exists()) {
			return locations;
		}
		for (String line : FileLoader.loadFile(listFile).split("\n")) {
			String location = line.trim();
			if (location.length() > 0) {
				File file = new File(location);
				locations.add(file.exists() ? file : new File(appDir, location));
			}
		}
		return locations;
	}
}
