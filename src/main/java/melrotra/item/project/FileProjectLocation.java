/*
 * Names a project file by its absolute path and gives it either as a file URI or as a path.
 */
package melrotra.item.project;

import java.io.File;

/**
 * A project kept in a file of this machine
 */
public class FileProjectLocation implements IProjectLocation {
	private static final long serialVersionUID = 1L;
	private File file;

	public FileProjectLocation(File file) {
		// The path is made absolute at construction, against the working directory of that moment,
		// so equals and hashCode compare absolute paths.
		this.file = file.getAbsoluteFile();
	}

	public File getFile() {
		return file;
	}

	public String asURL() {
		return file.toURI().toString();
	}

	@Override
	public String toString() {
		return file.getPath();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FileProjectLocation && file.equals(((FileProjectLocation) obj).file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
