package melrotra.item.project;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Builds a project location from its URL
 */
public class ProjectLocationFactory {

	/** Builds the location of a file: URL */
	public static IProjectLocation buildLocation(String url) throws ProjectLocationException {
		try {
			URI uri = new URI(url);
			if (!"file".equals(uri.getScheme())) {
				throw new ProjectLocationException("The location " + url + " is not a file: URL");
			}
			return new FileProjectLocation(new File(uri.getPath()));
		} catch (URISyntaxException e) {
			throw new ProjectLocationException("The location " + url + " is not a valid URL", e);
		}
	}
}
