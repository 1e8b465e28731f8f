/*
 * Maps four fixed keys to files under appDir/config/, built once in the constructor; getPathOf
 * returns the path or throws ConfigPathException for any other key.
 */
package melrotra.file.config;

import java.util.HashMap;
import java.util.Map;

/** The configuration files of the application, in the config directory of the application directory */
public class ConfigPath implements IConfigPath {
	private final Map<String, String> paths = new HashMap<String, String>();

	public ConfigPath(String appDir) {
		// appDir is joined with a slash as given, so "/opt/app" gives "/opt/app/config/help.xml".
		String configDir = appDir + "/config/";
		paths.put("help", configDir + "help.xml");
		paths.put("scripts", configDir + "scripts.txt");
		paths.put("templatesCode", configDir + "templatesCode.txt");
		paths.put("templatesDefinitions", configDir + "templatesDefinitions.txt");
	}

	@Override
	public String getPathOf(String key) throws ConfigPathException {
		String path = paths.get(key);
		if (path == null) {
			throw new ConfigPathException("Unknown configuration key " + key);
		}
		return path;
	}
}
