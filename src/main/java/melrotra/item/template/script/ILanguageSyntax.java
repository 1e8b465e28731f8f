package melrotra.item.template.script;

/**
 * What the script editor colours in a script language
 */
public interface ILanguageSyntax {
	public String getMultilineCommentStart();

	public String getMultilineCommentEnd();

	/** Start of a comment that runs to the end of the line, as a regular expression */
	public String getCommentStart();

	/** Each string opens and closes a quoted text */
	public String[] getQuotes();

	public String[] getSeparators();

	public String[] getKeywords();
}
