package melrotra.gui.editor.script.syntax;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import melrotra.item.template.script.ILanguageSyntax;
import melrotra.util.StringJoin;

/**
 * Structure of a programming language for syntax highlighting.
 */
public class SyntaxHighlightStructure
{
	private Pattern patternMultilineComment;
	private Pattern patternComment;
	private List<Pattern> lstPatternQuote = new ArrayList<Pattern>();
	private Pattern patternKeyword;
	private Pattern patternSeparator;

	/**
	 * @param syntax
	 *            {@link ILanguageSyntax} to build structure
	 */
	public SyntaxHighlightStructure(ILanguageSyntax syntax)
	{
		// The reluctant (?:.|[\n\r])*? crosses line breaks without DOTALL and stops at the first
		// end marker.
		patternMultilineComment = Pattern.compile(Pattern.quote(syntax.getMultilineCommentStart()) + "(?:.|[\\n\\r])*?" + Pattern.quote(syntax.getMultilineCommentEnd()));
		// The comment start is used as a regex, not quoted. A trailing line break becomes part of
		// the range; a comment on the last line runs to the end of the text.
		patternComment = Pattern.compile(syntax.getCommentStart() + ".*(?:[\\n\\r]|\\z)");
		for (String sQuote : syntax.getQuotes())
		{
			// The same quote string opens and closes the literal.
			Pattern pattern = Pattern.compile(Pattern.quote(sQuote) + "(?:.|[\\n\\r])*?" + Pattern.quote(sQuote));
			lstPatternQuote.add(pattern);
		}

		patternSeparator = Pattern.compile(buildSimpleRegexOfAlternatives(syntax.getSeparators()));
		// Keywords count only as whole words: no word character may touch either end.
		patternKeyword = Pattern.compile("(?<!\\w)(?:" + buildSimpleRegexOfAlternatives(syntax.getKeywords()) + ")(?!\\w)");
	}

	/**
	 * Converts a list of simple alternatives to a quoted alternative.
	 * 
	 * @param arr
	 *            Array of alternatives
	 * @return alternatives as string
	 */
	private String buildSimpleRegexOfAlternatives(String[] arr)
	{
		String[] arrQuoted = new String[arr.length];
		for (int i = 0; i < arr.length; i++)
		{
			// Quoted so that separators such as '.' or '[' match literally.
			arrQuoted[i] = Pattern.quote(arr[i]);
		}

		return StringJoin.join(arrQuoted, '|');
	}

	/**
	 * Returns quote pattern.
	 * 
	 * @return quote {@link Pattern}
	 */
	public List<Pattern> getPatternsQuote()
	{
		return lstPatternQuote;
	}

	/**
	 * Returns comment pattern.
	 * 
	 * @return comment {@link Pattern}
	 */
	public Pattern getPatternComment()
	{
		return patternComment;
	}

	/**
	 * Returns keyword pattern.
	 * 
	 * @return keyword {@link Pattern}
	 */
	public Pattern getPatternKeyword()
	{
		return patternKeyword;
	}

	/**
	 * Returns multiline comment pattern.
	 * 
	 * @return multiline comment {@link Pattern}
	 */
	public Pattern getPatternMultilineComment()
	{
		return patternMultilineComment;
	}

	/**
	 * Returns separator pattern.
	 * 
	 * @return separator {@link Pattern}
	 */
	public Pattern getPatternSeparator()
	{
		return patternSeparator;
	}
}
