/*
 * Describes the lexical pieces of Jython scripts through the ILanguageSyntax getters: quote marks,
 * separator symbols, keywords, and the line and block comment markers. The arrays are static
 * constants, and each getter returns a clone of one, so a caller that changes the array it gets
 * leaves the constants as they were.
 */
package melrotra.item.template.script;

/**
 * The syntax of the Jython (Python 2) scripts
 */
public class JythonSyntax implements ILanguageSyntax {
	private static final String[] QUOTES = { "'", "\"" };
	private static final String[] SEPARATORS = { ".", ",", ":", ";", "(", ")", "[", "]", "{", "}", "=", "+", "-", "*", "/", "%", "<", ">" };
	private static final String[] KEYWORDS = { "and", "as", "assert", "break", "class", "continue", "def", "del", "elif",
			"else", "except", "exec", "finally", "for", "from", "global", "if", "import", "in", "is", "lambda", "not",
			"or", "pass", "print", "raise", "return", "try", "while", "with", "yield", "None", "True", "False", "self" };

	/** Python has no multiline comment: the docstrings in triple quotes take its place */
	public String getMultilineCommentStart() {
		return "\"\"\"";
	}

	/**
	 * The end marker is the same text as the start marker.
	 */
	public String getMultilineCommentEnd() {
		return "\"\"\"";
	}

	public String getCommentStart() {
		return "#";
	}

	public String[] getQuotes() {
		return QUOTES.clone();
	}

	public String[] getSeparators() {
		return SEPARATORS.clone();
	}

	public String[] getKeywords() {
		return KEYWORDS.clone();
	}
}
