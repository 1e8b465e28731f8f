package melrotra.item.template;

import java.io.Writer;

import melrotra.item.functions.IFunction;
import melrotra.item.template.script.ILanguageSyntax;

/**
 * Builds the functions written as scripts, and tells the script editor about each script type
 */
public interface IScriptFunctionFactory {
	/** The names of the script types */
	public String[] getScriptTypes();

	/** The extension of the files of the type, without the dot */
	public String getFileExtensionForType(String type) throws ScriptNotFoundException;

	public ILanguageSyntax getSyntaxForType(String type) throws ScriptNotFoundException;

	/** The path of the file with the skeleton of a new script of the type */
	public String getTemplateFileForType(String type) throws ScriptNotFoundException;

	/**
	 * The function of the script file. The file is looked for as given, then in the scripts directories.
	 * @param out receives what the script prints
	 */
	public IFunction getScriptFunction(String type, String filePath, Writer out) throws ScriptNotFoundException;

	/** The url of the page that describes the language of the type */
	public String getHelpHtmlPageForType(String type) throws ScriptNotFoundException;
}
