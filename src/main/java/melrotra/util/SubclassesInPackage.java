package melrotra.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the top-level classes of a package and its subpackages, in jars or class directories,
 * that are subclasses of a given class.
 */
public class SubclassesInPackage {

	/** Returns the names of the subclasses of superclass found in the package within the class path */
	public static String[] find(String packageName, Class<?> superclass, URI[] classPath)
			throws ClassNotFoundException {
		String prefix = packageName.replace('.', '/') + "/";
		List<String> candidates = new ArrayList<String>();
		URL[] urls = new URL[classPath.length];
		try {
			for (int i = 0; i < classPath.length; i++) {
				urls[i] = classPath[i].toURL();
				File file = new File(classPath[i]);
				if (file.isDirectory()) {
					collectFromDirectory(file, "", prefix, candidates);
				} else {
					try (JarFile jar = new JarFile(file)) {
						Enumeration<JarEntry> entries = jar.entries();
						while (entries.hasMoreElements()) {
							addCandidate(entries.nextElement().getName(), prefix, candidates);
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Converting the class path to URLs got", e);
		} catch (IOException e) {
			throw new UncheckedIOException("Reading the class path got", e);
		}

		ClassLoader loader = new URLClassLoader(urls, SubclassesInPackage.class.getClassLoader());
		List<String> result = new ArrayList<String>();
		for (String className : candidates) {
			Class<?> clazz = Class.forName(className, false, loader);
			if (clazz != superclass && superclass.isAssignableFrom(clazz)) {
				result.add(className);
			}
		}
		return result.toArray(new String[result.size()]);
	}

	private static void collectFromDirectory(File dir, String relative, String prefix, List<String> candidates) {
		for (File child : dir.listFiles()) {
			String name = relative + child.getName();
			if (child.isDirectory()) {
				collectFromDirectory(child, name + "/", prefix, candidates);
			} else {
				addCandidate(name, prefix, candidates);
			}
		}
	}

	/** Adds the class name of a top-level class file inside the package */
	private static void addCandidate(String path, String prefix, List<String> candidates) {
		if (path.startsWith(prefix) && path.endsWith(".class") && !path.contains("$")) {
			candidates.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
		}
	}
}
