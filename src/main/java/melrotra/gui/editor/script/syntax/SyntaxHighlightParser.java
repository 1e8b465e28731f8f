package melrotra.gui.editor.script.syntax;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses text and finds ranges to be formatted.
 */
public class SyntaxHighlightParser
{
	private TreeMap<Integer, Range> mapFoundByFrom = new TreeMap<Integer, Range>();
	private List<Range> lstFoundRanges = new ArrayList<Range>();
	private String text;
	private SyntaxHighlightStructure structure;

	/**
	 * @param text
	 *            text to parse
	 * @param structure
	 *            structure to parse for
	 */
	public SyntaxHighlightParser(String text, SyntaxHighlightStructure structure)
	{
		this.text = text;
		this.structure = structure;
	}

	/**
	 * Parses the text.
	 */
	public void parse()
	{
		// The order sets precedence because a match overlapping an already stored range is
		// dropped. Comments win over quotes, quotes over separators, and separators over keywords.
		parseItemAndStore(structure.getPatternMultilineComment(), RangeType.COMMENT);
		parseItemAndStore(structure.getPatternComment(), RangeType.COMMENT);
		for (Pattern pattern : structure.getPatternsQuote())
		{
			parseItemAndStore(pattern, RangeType.QUOTE);
		}
		parseItemAndStore(structure.getPatternSeparator(), RangeType.SEPARATOR);
		parseItemAndStore(structure.getPatternKeyword(), RangeType.KEYWORD);
	}

	/**
	 * Stores all Ranges found in map of items.
	 * 
	 * @param lst
	 *            List of Ranges
	 */
	private void copyRangeListToMap(List<Range> lst)
	{
		for (Range range : lst)
		{
			// Keyed by start offset. A later range with the same start replaces the earlier one
			// here, but both stay in lstFoundRanges.
			mapFoundByFrom.put(range.getFrom(), range);
		}
	}

	/**
	 * Parses text for an item, check for overlap and returns result as list.
	 * 
	 * @param pattern
	 *            Pattern to parse for
	 * @param rangeType
	 *            type of item to parse for
	 * @return List with parsed Ranges
	 */
	private List<Range> parseItem(Pattern pattern, RangeType rangeType)
	{
		List<Range> lstFound = new ArrayList<Range>();

		Matcher matcher = pattern.matcher(text);
		while (matcher.find())
		{
			int iStart = matcher.start();
			int iEnd = matcher.end();
			if (!containsMatchingRange(iStart, iEnd))
			{
				lstFound.add(new Range(iStart, iEnd, rangeType));
			}
		}
		return lstFound;
	}

	/**
	 * Checks if range is contained in parsed ranges.
	 * 
	 * @param iFrom
	 *            start of range
	 * @param iTo
	 *            end of range
	 * @return true if range is contained in parsed ranges, false otherwise
	 */
	private boolean containsMatchingRange(int iFrom, int iTo)
	{
		// Stored ranges do not overlap one another, so the one starting last before iTo is the only
		// one that can reach past iFrom. Ends are excluded.
		Map.Entry<Integer, Range> entry = mapFoundByFrom.lowerEntry(iTo);
		return entry != null && entry.getValue().getTo() > iFrom;
	}

	/**
	 * Parses item and store results.
	 * 
	 * @param pattern
	 *            pattern to pares
	 * @param rangeType
	 *            RangeType to parse
	 */
	private void parseItemAndStore(Pattern pattern, RangeType rangeType)
	{
		List<Range> lst = parseItem(pattern, rangeType);
		lstFoundRanges.addAll(lst);
		copyRangeListToMap(lst);
	}

	/**
	 * Returns List of found {@link Range}s.
	 * 
	 * @return List of found {@link Range}s
	 */
	public List<Range> getRanges()
	{
		return lstFoundRanges;
	}

	/**
	 * Parses text according to structure and return result as List of ranges.
	 * 
	 * @param sText
	 *            text to parse
	 * @param structure
	 *            structure to parse text for
	 * @return List of parsed Ranges
	 */
	public static List<Range> parse(String sText, SyntaxHighlightStructure structure)
	{
		// A fresh parser is made per call because results accumulate in instance state, and a
		// second parse() would add duplicates.
		SyntaxHighlightParser parser = new SyntaxHighlightParser(sText, structure);
		parser.parse();
		return parser.getRanges();
	}
}
