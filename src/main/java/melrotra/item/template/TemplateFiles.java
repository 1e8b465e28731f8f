package melrotra.item.template;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.item.NameAndPackage;
import melrotra.util.XMLException;

/**
 * The definition files of the templates in the templates definitions directories, one file
 * "package.name.xml" per template. A new template is written to the first directory.
 */
public class TemplateFiles {
	private List<File> directories;
	private Map<NameAndPackage, File> mapFileByTemplate = new HashMap<NameAndPackage, File>();

	public TemplateFiles(List<File> directories) {
		this.directories = new ArrayList<File>(directories);
	}

	/**
	 * Reads the templates of all the directories; of two templates with the same name, the one of
	 * the first directory is kept
	 * @param errors receives the failure of each file that could not be read
	 */
	public synchronized List<Template> loadAll(List<Exception> errors) {
		List<Template> templates = new ArrayList<Template>();
		for (File directory : directories) {
			File[] files = directory.listFiles();
			if (files == null) {
				continue;
			}
			for (File file : files) {
				if (!file.getName().endsWith(".xml")) {
					continue;
				}
				try {
					Template template = TemplateXML.fromXML(FileLoader.loadFile(file));
					if (!mapFileByTemplate.containsKey(template.getNamePackage())) {
						mapFileByTemplate.put(template.getNamePackage(), file);
						templates.add(template);
					}
				} catch (IOException e) {
					errors.add(new IOException("Reading the template file " + file + " got", e));
				} catch (XMLException e) {
					errors.add(new XMLException("Reading the template file " + file + " got", e));
				}
			}
		}
		return templates;
	}

	/** Writes the definition of the template to its file */
	public synchronized void save(Template template) throws IOException, XMLException {
		File file = mapFileByTemplate.get(template.getNamePackage());
		if (file == null) {
			if (directories.isEmpty()) {
				throw new IOException("No templates definitions directory is configured");
			}
			directories.get(0).mkdirs();
			file = new File(directories.get(0), template.getNamePackage() + ".xml");
		}
		FileSaver.saveFile(file.getPath(), TemplateXML.toXML(template));
		mapFileByTemplate.put(template.getNamePackage(), file);
	}

	/** Deletes the definition file of the template */
	public synchronized void delete(NameAndPackage namePackage) throws IOException {
		File file = mapFileByTemplate.get(namePackage);
		if (file != null && file.exists() && !file.delete()) {
			throw new IOException("The file " + file + " could not be deleted");
		}
		mapFileByTemplate.remove(namePackage);
	}
}
