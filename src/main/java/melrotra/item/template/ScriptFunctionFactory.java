package melrotra.item.template;

import java.io.File;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.functions.IFunction;
import melrotra.item.template.script.ILanguageSyntax;
import melrotra.item.template.script.JythonFunction;
import melrotra.item.template.script.JythonSyntax;

/**
 * Builds the functions of the templates: Jython scripts found in the scripts directories, and
 * Java classes loaded from the template-code jars and directories. The skeleton and the language
 * page of each script type are in the directory templates/types of the application directory.
 */
public class ScriptFunctionFactory implements IScriptFunctionFactory {
	public static final String JYTHON = "jython";

	private String appDir;
	private List<File> scriptDirectories;
	private ClassLoader codeLoader;

	/**
	 * @param codeLocations the jars and directories with the Java template classes
	 */
	public ScriptFunctionFactory(String appDir, List<File> scriptDirectories, List<File> codeLocations) throws MalformedURLException {
		this.appDir = appDir;
		this.scriptDirectories = new ArrayList<File>(scriptDirectories);
		URL[] urls = new URL[codeLocations.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = codeLocations.get(i).toURI().toURL();
		}
		codeLoader = new URLClassLoader(urls, getClass().getClassLoader());
	}

	public String[] getScriptTypes() {
		return new String[] { JYTHON };
	}

	private void checkType(String type) throws ScriptNotFoundException {
		if (!JYTHON.equals(type)) {
			throw new ScriptNotFoundException("The script type " + type + " is not known");
		}
	}

	public String getFileExtensionForType(String type) throws ScriptNotFoundException {
		checkType(type);
		return "py";
	}

	public ILanguageSyntax getSyntaxForType(String type) throws ScriptNotFoundException {
		checkType(type);
		return new JythonSyntax();
	}

	public String getTemplateFileForType(String type) throws ScriptNotFoundException {
		checkType(type);
		return new File(appDir, "templates/types/" + type + ".py").getPath();
	}

	public String getHelpHtmlPageForType(String type) throws ScriptNotFoundException {
		checkType(type);
		return new File(appDir, "templates/types/" + type + ".html").getAbsoluteFile().toURI().toString();
	}

	public IFunction getScriptFunction(String type, String filePath, Writer out) throws ScriptNotFoundException {
		checkType(type);
		return new JythonFunction(findScript(filePath), out);
	}

	/** The script file: the path as given, or else relative to a scripts directory */
	private File findScript(String filePath) throws ScriptNotFoundException {
		if (filePath == null) {
			throw new ScriptNotFoundException("No script file is given");
		}
		File file = new File(filePath);
		if (file.isFile()) {
			return file;
		}
		for (File directory : scriptDirectories) {
			file = new File(directory, filePath);
			if (file.isFile()) {
				return file;
			}
		}
		throw new ScriptNotFoundException("The script " + filePath + " is not in the scripts directories");
	}

	/** How a template names the script file: relative to the scripts directory that holds it, else the path itself */
	public String toScriptName(String filePath) {
		File file = new File(filePath).getAbsoluteFile();
		for (File directory : scriptDirectories) {
			if (directory.getAbsoluteFile().equals(file.getParentFile())) {
				return file.getName();
			}
		}
		return filePath;
	}

	/**
	 * The function of the template: its script, or a new object of its Java class
	 * @param out receives what a script prints
	 */
	public IFunction getTemplateFunction(Template template, Writer out) throws ScriptNotFoundException {
		if (!Template.JAVA.equals(template.getLanguage())) {
			return getScriptFunction(template.getLanguage(), template.getCode(), out);
		}
		try {
			return Class.forName(template.getCode(), true, codeLoader).asSubclass(IFunction.class).getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			throw new ScriptNotFoundException("The class " + template.getCode() + " is not in the template-code locations", e);
		} catch (ClassCastException e) {
			throw new ScriptNotFoundException("The class " + template.getCode() + " does not implement IFunction", e);
		} catch (ReflectiveOperationException e) {
			throw new ScriptNotFoundException("Making an object of the class " + template.getCode() + " got", e);
		}
	}
}
